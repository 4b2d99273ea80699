/*
 * Hands out a fresh Data on every get() call, with one shared supplier kept in
 * InstanceHolder.INSTANCE.
 */
package app.factory;

import javax.inject.Provider;

public final class DataSupplier implements Provider {
   @Override
   public Object get() {
      return new Data();
   }

   public static final class InstanceHolder {
      public static final DataSupplier INSTANCE = new DataSupplier();
   }
}
