/*
 * Accepts or rejects a candidate by comparing its AID with the configured application identifier,
 * and calls exactly one of the callback's accept or reject on each apply.
 */
package com.s.ao

import com.s.candidate.CandidateState
import com.sdk.rule.Rule
import com.sdk.rule.RuleCallback

internal class AidChecker : Rule<CandidateState> {

    override fun apply(
        callback: RuleCallback,
        candidate: CandidateState
    ) {
        val candidateAid = candidate.candidateAid()
        val applicationIdentifier = candidate.configuration.applicationIdentifier
        val exactMatch = candidateAid == applicationIdentifier
        // A null configured identifier never counts as a prefix match, so only an exact match can
        // accept the candidate in that case.
        val prefixMatch = applicationIdentifier != null && candidateAid.startsWith(applicationIdentifier)

        // Exact AID match, or a prefix match when partial selection is allowed.
        if (!exactMatch) {
            val partialMatchAllowed = candidate.allowsPartialMatch()
            if (!(prefixMatch && partialMatchAllowed)) {
                callback.reject()
                return
            }
        }
        callback.accept(candidate)
    }
}
