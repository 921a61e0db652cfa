package com.s.engine;

import com.s.emv.PaymentData;

import java.util.List;

/** The SDK's engine: started with the terminal's default data and the transaction profiles. */
public interface Engine {
    void start(PaymentData defaults, List<PaymentData> profiles);
}
