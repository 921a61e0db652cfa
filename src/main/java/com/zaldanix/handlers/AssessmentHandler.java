package com.zaldanix.handlers;

import com.s.assessment.Assessment;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.handler.MessageHandler;
import com.s.message.ProcessMessage;
import com.sdk.kernel.KernelData;
import com.zaldanix.kernel.KernelContext;
import com.zalratec.cvm.CvmListFormatCheck;
import com.zalratec.cvm.CvmListPresenceCheck;
import com.zalratec.cvm.CvmSupportCheck;
import com.zalratec.cvm.OnDeviceCvmCheck;
import com.zalratec.cvm.TransactionFlow;

import java.util.List;
import java.util.Optional;

/**
 * Runs the cardholder verification assessments in order: on-device CVM, the card's CVM support,
 * the CVM list's presence and format, then the CVM list itself. FALSE stops them; so does an error
 * outcome, which goes into the outgoing data. Then the kernel goes back to wait.
 */
public class AssessmentHandler implements MessageHandler {

    private final Environment environment;

    public AssessmentHandler(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void handle(ProcessMessage message, com.sdk.engine.Context context, com.sdk.state.StateMachine stateMachine) {
        List<Assessment> assessments = List.of(new OnDeviceCvmCheck(environment), new CvmSupportCheck(environment),
                new CvmListPresenceCheck(environment), new CvmListFormatCheck(environment), new TransactionFlow(environment));
        for (Assessment assessment : assessments) {
            Object result = assessment.performAssessment();
            if (result instanceof Optional && ((Optional<?>) result).isPresent()) {
                ((KernelData) environment.kernelData()).outgoingData().load((PaymentData) ((Optional<?>) result).get());
                break;
            }
            if (Boolean.FALSE.equals(result)) {
                break;
            }
        }
        stateMachine.moveTo(((KernelContext) context).states.waitingState());
    }
}
