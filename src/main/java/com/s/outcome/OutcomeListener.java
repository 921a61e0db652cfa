/*
 * Callback interface for data passed along at successive stages, plus the entry point data
 * together with its selection context.
 */
package com.s.outcome;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointData;
import com.s.event.Data;
import com.s.selection.SelectionContext;

public interface OutcomeListener {
   void onDataReady(Data data);

   void onEntryPointData(EntryPointData data,
      SelectionContext selectionContext);

   void onDataReceived(Data data);

   void onDataProcessed(Data data);

   void onDataCompleted(Data data);
}
