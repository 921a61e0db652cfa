package com.s.transaction;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What the host hears from a transaction: its outcome, UI requests, data requests, and the CA public keys it is asked for. */
public interface TransactionListener {
    void onOutcome(TransactionContext context, TransactionOutcome outcome);

    void onUiRequest(TransactionContext context, UiRequest request);

    void onExtendedLoggingData(ExtendedLoggingDataRequest request,
            Function1<? super ExtendedLoggingDataResponse, Unit> callback);

    void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback);

    /** The CA public key of the RID (hex) and key index (hex), or null when the host has none. */
    TerminalCAPublicKey getCaPublicKey(TransactionContext context, String rid, String index);
}
