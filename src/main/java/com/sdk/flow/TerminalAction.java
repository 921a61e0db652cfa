package com.sdk.flow;

/**
 * Sends an empty registration request to the session's target, with the sender and request type
 * taken from the registration builder registered under the session's registry id. It then waits
 * for registration. If no builder is registered, it throws SecurityException before anything is
 * sent.
 */
public final class TerminalAction extends BaseAction {
	public TerminalAction(com.s.environment.Environment environment)  {
		super(environment);
	}

	@Override
	public final void execute() {
		com.s.keys.KeyReference registryId = session.ids.registryId();
		if (com.s.registry.BuilderRegistry.BUILDERS.containsKey(registryId)) {
			com.sdk.registration.RegistrationMessageBuilder registrationMessageBuilder =
					(com.sdk.registration.RegistrationMessageBuilder) com.s.registry.BuilderRegistry.BUILDERS.get(registryId);
			com.s.keys.KeyReference terminalId = session.ids.targetId();
			com.sdk.message.MessageBuilder builder = new com.sdk.message.MessageBuilder();
			builder.receiver = terminalId;
			builder.sender = registrationMessageBuilder.senderId;
			builder.type = registrationMessageBuilder.types.requestType();
			// The request has no content, so the receiver and type alone define it.
			builder.payload = new com.sdk.message.EmptyPayload();
			com.s.message.ProcessMessage terminalMessage = builder.build();
			environment.send(terminalMessage);
			// The state change happens only after the send, so a failing send leaves the state
			// unchanged.
			stateMachine.moveTo(session.states.awaitingRegistration());
		} else {
			throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
		}

	}
}
