/*
 * Declares a table of handles: each method takes no argument and returns a Billing, a key named in
 * a namespace, so an implementation supplies one key per method name.
 */
package com.s.ep;

import com.s.gr.Billing;

/** A table of named handles. */
public interface Connect {
    Billing Build();

    Billing Dashboard();

    Billing Billing();

    Billing Terminal();

    Billing SDKs();

    Billing As();

    Billing Connect();

    Billing SaaS();

    Billing You();

    Billing Stripe();

    Billing accounts();

    Billing at();

    Billing accessories();

    Billing and();

    Billing aBilling();

    Billing built();

    Billing business();

    Billing can();

    Billing building();

    Billing burden();

    Billing choice();

    Billing connected();

    Billing comes();

    Billing compliance();
}
