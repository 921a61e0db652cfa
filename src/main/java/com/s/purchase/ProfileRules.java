package com.s.purchase;

import com.s.gn.ValidationRule;
import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

/** The rules that a transaction profile is validated by: its transaction type's data handler. */
public final class ProfileRules {

    public static ProfileRules instance;

    public ValidationRule rulesFor(ProfileType profileType, TransactionType transactionType, ProfileOption profileOption) {
        PurchaseEventHandler handler = new PurchaseEventHandler(transactionType);
        return handler::handle;
    }
}
