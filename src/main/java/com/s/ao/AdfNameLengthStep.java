package com.s.ao;

import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;

public final class AdfNameLengthStep implements Step {
   private final int minLength = 5;

   @Override
   public final void execute(Chain context, Object payload) {
      CandidateState eventData = (CandidateState)payload;
      String adfName = eventData.adfName();
      (new Object[1])[0] = adfName;
      if (adfName.length() < this.minLength) {
         (new Object[2])[0] = adfName;
         (new Object[2])[1] = eventData.configuration.getApplicationIdentifier();
         context.finish();
      } else {
         context.proceed(eventData);
      }
   }
}
