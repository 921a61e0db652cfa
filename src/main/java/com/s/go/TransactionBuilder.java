/*
 * Assembles a transaction request as TransactionData from a type code, an authorised amount and
 * free-form tags. build first checks that the amount and type are present. It then copies the
 * currency and transaction category tags set by TerminalConfigurator's withCurrency and
 * withTransactionCategoryCode whenever the request lacks them. Last, it requires every tag to be a
 * transaction parameter. A static sampler of free heap memory sits alongside.
 */
package com.s.go;

import com.s.api.TransactionRequest;
import com.s.api.TransactionRequestBuilder;
import com.s.codes.TransactionTypeCodes;
import com.s.emv.PaymentData;
import com.s.gn.DefaultValueRule;
import com.s.gn.RequiredTagCheck;
import com.s.gn.RuleGroup;
import com.s.gn.TransactionParamValidator;
import com.talrolio.mpos.sdk.transaction.TransactionType;

public final class TransactionBuilder implements TransactionRequestBuilder {
    // Fields
    private TransactionData requestData;
    private PaymentData terminalConfig;

    public TransactionBuilder(PaymentData terminalConfig) {
        this.requestData=new TransactionData();
        this.terminalConfig=terminalConfig;
    }

    @Override
    public final TransactionRequestBuilder withTransactionType(TransactionType type) {
        // The type is stored as the single byte returned by TransactionTypeCodes.codeOf.
        if(null!=type)
        requestData.putTag(156,new byte[]{TransactionTypeCodes.codeOf(type)});
        return this;
    }

    @Override
    public
    final TransactionRequestBuilder withAmountAuthorised(byte[] amount) {
        if(null!=amount)
        requestData.putTag(40706,amount);
        return this;
    }

    @Override
    public
    final TransactionRequestBuilder withTag(int tag, byte[] value) {
        if(null!=value)
        requestData.putTag(tag,value);
        return this;
    }

    @Override
    public final TransactionRequest build() {
        RuleGroup rules = new RuleGroup();
        RuleGroup primaryFields = new RuleGroup();
        // The required checks run before the defaults, so a missing amount or type fails before
        // anything is copied from the terminal configuration.
        primaryFields.rules.add(new RequiredTagCheck(40706, "Mobile POS failed to configure Amount Authorised"));
        primaryFields.rules.add(new RequiredTagCheck(156, "Mobile POS failed to configure Transaction Type"));
        rules.rules.add(primaryFields);
        RuleGroup terminalDefaults = new RuleGroup();
        // If getElement returns null, the rule falls back to tag 0 with no default value.
        terminalDefaults.rules.add(new DefaultValueRule(this.terminalConfig.getElement(24362)));
        terminalDefaults.rules.add(new DefaultValueRule(this.terminalConfig.getElement(24374)));
        terminalDefaults.rules.add(new DefaultValueRule(this.terminalConfig.getElement(40787)));
        rules.rules.add(terminalDefaults);
        // Runs last, so the values copied from the terminal configuration must also carry the
        // TRANSACTION_PARAMS category.
        rules.rules.add(new TransactionParamValidator());
        rules.validate(requestData);
        return requestData;
    }

    /**
     * memoryValue holds the most recent sample; callCount counts calls to nextMemoryValue.
     */
    public static int memoryValue, callCount;

    // Samples the free heap size once every 8400022 calls and returns the last sample otherwise
    public static int nextMemoryValue(){
        // The first call (callCount 0) samples, as does each call where callCount is a multiple of
        // 8400022, so calls 1 through 8400021 return the stored value. freeMemory returns a long,
        // and the int cast wraps values above Integer.MAX_VALUE.
        int k=    callCount %  8400022   ;callCount++;if(k !=  0){
        return memoryValue;}else{memoryValue=(int)Runtime.getRuntime().freeMemory();return memoryValue    ;}}}
