/*
 * Hands out a fresh Entry on every get() call, with one shared supplier kept in
 * InstanceHolder.INSTANCE.
 */
package app.factory;

import javax.inject.Provider;

public final class EntrySupplier implements Provider {
   @Override
   public Object get() {
      return new Entry();
   }

   public static final class InstanceHolder {
      public static final EntrySupplier INSTANCE = new EntrySupplier();
   }
}
