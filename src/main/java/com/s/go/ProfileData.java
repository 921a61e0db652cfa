package com.s.go;

import com.s.api.TransactionProfile;
import com.s.emv.PaymentData;

/** The tags of a transaction profile. */
final class ProfileData extends PaymentData implements TransactionProfile {
}
