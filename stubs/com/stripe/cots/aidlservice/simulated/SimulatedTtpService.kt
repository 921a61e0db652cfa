/*
 * Stand-in for the simulated Tap to Pay service (part of the Tap to Pay app, not rebuilt here): the
 * TtpService stand-in with a simulated reader.
 */
package com.stripe.cots.aidlservice.simulated

import com.stripe.cots.aidlservice.TtpService

class SimulatedTtpService : TtpService() {
    override val serialNumber: String
        get() = "SIMULATED-TTP"
}
