package com.stripe.hardware

import javax.inject.Inject

/**
 * The development-kit properties of a reader, handed to the reader-info factory.
 */
class DevkitPropertyProvider @Inject constructor()
