package com.s.ao

import com.s.candidate.CandidateState as CandidateMatch
import com.sdk.rule.Rule
import com.sdk.rule.RuleCallback

internal class AidChecker : Rule<CandidateMatch> {

    override fun apply(
        state: RuleCallback,
        operationSet: CandidateMatch
    ) {
        val candidateAid = operationSet.candidateAid()
        val applicationIdentifier = operationSet.configuration.applicationIdentifier
        val exactMatch = candidateAid == applicationIdentifier
        val prefixMatch = applicationIdentifier != null && candidateAid.startsWith(applicationIdentifier)

        // Exact AID match, or a prefix match when partial selection is allowed.
        if (!exactMatch) {
            // Partial matching is checked only when the AIDs differ, so an exact match is accepted
            // whatever the setting.
            val partialMatchAllowed = operationSet.allowsPartialMatch()
            if (!(prefixMatch && partialMatchAllowed)) {
                // Returning here keeps accept from also being called for a rejected candidate.
                state.reject()
                return
            }
        }
        state.accept(operationSet)
    }
}
