/*
 * Single-method callback; AdHelper.dispatch casts incoming objects to it and calls execute.
 */
package ads;

public interface Action {
    void execute();
}
