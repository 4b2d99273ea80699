// Stand-in for androidx.core's ViewPropertyAnimatorCompat under its obfuscated name, the value type of the i0.w_2 stand-in's map.
package i0;

public final class z_2 {
}
