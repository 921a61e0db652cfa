package com.s.ao;

import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;
import com.s.bytes.ByteArray;

import kotlin.collections.ArraysKt;

public final class KernelIdentifierStep implements Step {
   private final int maxLength = 8;
   private final byte highBitMask = -128;
   private final byte lowMask = (byte)(~this.highBitMask);
   private final int minBufferLength = 3;
   private final int exactLength = 2;
   private byte expectedTag;

   @Override
   public final void execute(Chain context, Object payload) {
      CandidateState eventData = (CandidateState)payload;
      byte[] buffer = eventData.directoryEntry.getKernelIdentifier().getContent();
      if (buffer == null) {
         buffer = new byte[0];
      }

      Byte first = ArraysKt.firstOrNull(buffer);
      byte firstOrZero = first != null ? first.byteValue() : 0;

      if (eventData.directoryEntry.getKernelIdentifier().getContent() == null && eventData.configuration.getKernelId().length() > 0) {
         // No identifier in the entry: use the configured kernel id
         Object[] details = new Object[2];
         String kernelId = eventData.configuration.getKernelId();
         String applicationIdentifier = eventData.configuration.getApplicationIdentifier();
         buffer = ByteArray.fromHex(kernelId);
         details[0] = buffer;
         details[1] = applicationIdentifier;
      } else if (buffer.length == 0 || buffer.length == this.exactLength || buffer.length > this.maxLength || ArraysKt.first(buffer) == this.expectedTag) {
         // Unusable identifier: derive it from the application identifier
         String applicationIdentifier = eventData.configuration.getApplicationIdentifier();
         byte[] derived = ByteArray.fromHex(applicationIdentifier);
         Object[] details = new Object[3];
         details[0] = derived;
         details[1] = applicationIdentifier;
         details[2] = buffer;
         buffer = derived;
      } else if (!this.hasHighBit(firstOrZero)) {
         String adfName = eventData.adfName();
         (new Object[1])[0] = buffer;
         if ((byte) (ArraysKt.first(buffer) & this.lowMask) == this.expectedTag) {
            buffer = ByteArray.fromHex(adfName);
         }
      } else if (this.hasHighBit(firstOrZero)) {
         byte[] data = (byte) (ArraysKt.first(buffer) & this.lowMask) == this.expectedTag ? new byte[0] : buffer;
         (new Object[1])[0] = data;
         if (buffer.length >= this.minBufferLength) {
            buffer = data;
         } else {
            (new Object[1])[0] = buffer;
            buffer = new byte[0];
         }
      } else {
         buffer = new byte[0];
      }

      (new Object[1])[0] = buffer;
      if (buffer.length == 0) {
         context.finish();
      } else {
         eventData.kernelId = ByteArray.fromBytes(buffer);
         context.proceed(eventData);
      }
   }

   private final boolean hasHighBit(byte b) {
      return (byte) (b & this.highBitMask) == this.highBitMask;
   }
}
