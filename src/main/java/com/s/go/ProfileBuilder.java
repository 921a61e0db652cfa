/*
 * Collects a profile type, transaction type and profile option, along with tag values, into a
 * ProfileData store. Setters ignore null arguments, so earlier values stay. build requires all
 * three selections and looks up the matching rule from a shared ProfileRules instance it creates
 * on first use. It then runs that rule against the store and returns the store itself as the
 * profile.
 */
package com.s.go;

import com.s.api.TransactionProfile;
import com.s.api.TransactionProfileBuilder;
import com.s.purchase.ProfileRules;
import com.s.gn.ValidationRule;
import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

public final class ProfileBuilder implements TransactionProfileBuilder {

	private ProfileOption profileOption;
	private TransactionType transactionType;
	private ProfileType profileType;
	/**
	 * build returns this same object, so later setter calls on the builder also reach a profile
	 * that was already built.
	 */
	private final ProfileData tagStore;

	public ProfileBuilder() {
		this.tagStore = new ProfileData();
	}

	@Override
	public final TransactionProfileBuilder withProfileType(ProfileType profileType) {
		if (profileType != null) {
			this.profileType = profileType;
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder forTransactionType(TransactionType transactionType) {
		if (transactionType != null) {
			this.transactionType = transactionType;
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withProfileOption(ProfileOption profileOption) {
		if (profileOption != null) {
			this.profileOption = profileOption;
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withCvmRequiredLimit(byte[] value) {
		if (value != null) {
			this.tagStore.putTag(14647590, value);
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withContactlessTransactionLimit(byte[] value) {
		if (value != null) {
			this.tagStore.putTag(14647588, value);
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withContactlessTransactionLimitOnDeviceCvm(byte[] value) {
		if (value != null) {
			this.tagStore.putTag(14647589, value);
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withTag(int tag, byte[] value) {
		if (value != null) {
			this.tagStore.putTag(tag, value);
		}
		return this;
	}

	@Override
	public final TransactionProfileBuilder withCustomBytes(byte[] value) {
		if (value != null) {
			// Custom bytes also force the profile type to CUSTOM, replacing any earlier
			// withProfileType value, though a later withProfileType call can still override it.
			this.profileType = ProfileType.CUSTOM;
			this.tagStore.putTag(-16777215, value);
		}
		return this;
	}

	@Override
	public final TransactionProfile build() {
		if (profileType == null || transactionType == null || profileOption == null) {
			throw new IllegalArgumentException("Invalid Transaction Profile configuration");
		}
		// The shared rules instance is created here only if nothing has set it yet.
		if (ProfileRules.instance == null) {
			ProfileRules.instance = new ProfileRules();
		}
		ValidationRule rule = ProfileRules.instance.rulesFor(
				profileType,
				transactionType,
				profileOption);
		// A null rule means the chosen combination gets no validation, and the store is returned
		// as filled.
		if (rule != null) {
			rule.validate(tagStore);
		}
		return tagStore;
	}

}
