/*
 * ContentProvider whose delegate is created on demand. getDelegateFactory returns a lambda that,
 * given a Context, derives the specs Uri from the package name. The lambda then constructs a
 * ProviderDelegate reflectively, using a (Context, Uri) constructor taken from PayloadLoader's
 * cache or loaded through it. Any Throwable inside the lambda is rethrown unchanged through
 * sneakyThrow. Both the lambda and getDelegateFactory recompute the static guardB from guardA.
 */
package com.stripe.cots.lpmuiplatform;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.reflect.cache.PayloadLoader;
import com.sdk.provider.DelegateFactory;
import com.sdk.provider.ProtoContentProvider;
import com.sdk.provider.ProviderDelegate;
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsConstantsKt;

import java.lang.reflect.Constructor;

public final class PaymentMethodSpecsContentProvider extends ProtoContentProvider {
    private final DelegateFactory specsDelegate = context -> {
        try {
            int check = 2 % 2;
            Uri specsUri = PaymentMethodSpecsConstantsKt.getTtpPaymentMethodSpecsUri(context.getPackageName());
            Object created;
            try {
                Object[] args = new Object[2];
                args[1] = specsUri;
                args[0] = context;
                // конструктор (Context, Uri) берется из кэша или загружается
                Object cached = PayloadLoader.getCached(-898869408);
                // A null cache entry makes PayloadLoader.load supply the constructor. Its
                // parameter types match the args order: Context first, then Uri.
                created = ((Constructor) (cached == null
                        ? PayloadLoader.load(55441 - Color.red(0), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        45 - (android.os.Process.myTid() >> 22), 2038073143, false, null,
                        new Class[]{Context.class, Uri.class}) : cached)).newInstance(args);
            } catch (Throwable e) {
                // Rethrowing the cause first lets an exception raised by the constructor itself
                // surface, rather than the reflective wrapper around it.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            ProviderDelegate specsDataSource = (ProviderDelegate) created;

            int i = PaymentMethodSpecsContentProvider.guardA;
            // (i|115)*2 - (i^115) equals i + 115, so with guardA at 0, guardB becomes 115.
            int sum = ((i | 115) << 1) - (i ^ 115);
            PaymentMethodSpecsContentProvider.guardB = sum % 128;
            int parity = sum % 2;
            return specsDataSource;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    };
    private static int guardA = 0;
    private static int guardB = 1;

    @Override
    public DelegateFactory getDelegateFactory() {
        int check = 2 % 2;
        int i = guardA;
        // This sums to i + 37. The same style below gives next = j + 105.
        int sum = (i ^ 37) + ((i & 37) << 1);
        guardB = sum % 128;
        int parity = sum % 2;
        DelegateFactory factory = this.specsDelegate;
        int j = guardA;
        int next = (j & 105) + (j | 105);
        guardB = next % 128;
        // guardA is set only by its initializer, so next is 105, which is odd, and the factory is
        // returned. An even value would reach throw null, which raises NullPointerException.
        if (next % 2 != 0) {
            return factory;
        }
        throw null;
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }

    // пробрасывает проверяемое исключение без объявления в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates as is. Callers
        // write throw sneakyThrow(th) because the method never returns normally.
        throw (T) thrown;
    }
}
