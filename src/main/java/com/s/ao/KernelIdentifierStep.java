/*
 * Chain step that settles the candidate's kernel identifier before the chain continues. It chooses
 * among the entry's identifier, the configured kernel id and the application identifier, going by
 * the length and first byte of the entry's value. An empty result ends the chain.
 */
package com.s.ao;

import com.s.candidate.CandidateState;
import com.s.chain.Chain;
import com.s.chain.Step;
import com.s.bytes.ByteArray;

import kotlin.collections.ArraysKt;

public final class KernelIdentifierStep implements Step {
   private final int maxLength = 8;
   /**
    * 0x80 selects a byte's top bit, and lowMask, its complement 0x7F, keeps the other seven bits.
    */
   private final byte highBitMask = -128;
   private final byte lowMask = (byte)(~this.highBitMask);
   private final int minBufferLength = 3;
   private final int exactLength = 2;
   private byte expectedTag;

   @Override
   public final void execute(Chain chain, Object payload) {
      CandidateState candidate = (CandidateState)payload;
      byte[] buffer = candidate.directoryEntry.getKernelIdentifier().getContent();
      if (buffer == null) {
         buffer = new byte[0];
      }

      Byte first = ArraysKt.firstOrNull(buffer);
      byte firstOrZero = first != null ? first.byteValue() : 0;

      if (candidate.directoryEntry.getKernelIdentifier().getContent() == null && candidate.configuration.getKernelId().length() > 0) {
         // No identifier in the entry: use the configured kernel id
         String kernelId = candidate.configuration.getKernelId();
         buffer = ByteArray.fromHex(kernelId);
      } else if (buffer.length == 0 || buffer.length == this.exactLength || buffer.length > this.maxLength || ArraysKt.first(buffer) == this.expectedTag) {
         // Unusable identifier: derive it from the application identifier
         String applicationIdentifier = candidate.configuration.getApplicationIdentifier();
         // This branch is reached for a length of 0, 2 or more than 8, or for a first byte equal
         // to expectedTag. For example, a 2-byte identifier is replaced by the hex-parsed
         // application identifier.
         byte[] derived = ByteArray.fromHex(applicationIdentifier);
         buffer = derived;
      } else if (!this.hasHighBit(firstOrZero)) {
         String adfName = candidate.adfName();
         // The buffer is replaced by the hex-parsed adfName only when the low seven bits of the
         // first byte equal expectedTag. Otherwise the entry's bytes are kept.
         if ((byte) (ArraysKt.first(buffer) & this.lowMask) == this.expectedTag) {
            buffer = ByteArray.fromHex(adfName);
         }
      } else if (this.hasHighBit(firstOrZero)) {
         byte[] data = (byte) (ArraysKt.first(buffer) & this.lowMask) == this.expectedTag ? new byte[0] : buffer;
         // When the high bit is set, at least three bytes are needed. A 1-byte value such as 0x81
         // empties the buffer, and the chain then finishes.
         if (buffer.length >= this.minBufferLength) {
            buffer = data;
         } else {
            buffer = new byte[0];
         }
      } else {
         buffer = new byte[0];
      }

      if (buffer.length == 0) {
         chain.finish();
      } else {
         candidate.kernelId = ByteArray.fromBytes(buffer);
         chain.proceed(candidate);
      }
   }

   private final boolean hasHighBit(byte b) {
      return (byte) (b & this.highBitMask) == this.highBitMask;
   }
}
