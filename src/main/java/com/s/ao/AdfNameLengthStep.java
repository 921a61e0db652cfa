/*
 * Chain step that ends the chain when the candidate's adfName has fewer than five characters, and
 * otherwise hands the same candidate to the next step.
 */
package com.s.ao;

import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;

public final class AdfNameLengthStep implements Step {
   private final int minLength = 5;

   @Override
   public final void execute(Chain chain, Object payload) {
      CandidateState candidate = (CandidateState)payload;
      String adfName = candidate.adfName();
      if (adfName.length() < this.minLength) {
         chain.finish();
      } else {
         chain.proceed(candidate);
      }
   }
}
