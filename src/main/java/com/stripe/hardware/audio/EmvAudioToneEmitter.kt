package com.stripe.hardware.audio

import com.stripe.hardware.status.AudioAlertType

/**
 * Sounds the tone of an alert.
 */
interface EmvAudioToneEmitter {
    fun emitAudioTone(type: AudioAlertType)
}
