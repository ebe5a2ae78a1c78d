/*
 * Reads an entire protobuf-encoded stream into memory and turns every top-level field 1 message
 * into a (string, float, varint) entry. The entries are laid out as parallel words, scores and
 * flags arrays indexed by entry position, plus a word-to-index map. Other top-level fields are
 * skipped by wire type, and an unsupported wire type ends parsing early. Inner fields that are
 * absent default to an empty string, score 0 and type 1. maxWordLength tracks the longest word
 * whose type is 1. readVarint supplies both the decoded value and the next offset to every step.
 */
package app.index;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.text.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

public final class VocabularyLoader {
   public final HashMap<String, Integer> indexByWord;
   public final String[] words;
   public final float[] scores;
   public final int[] flags;
   public final int size;
   public final int maxWordLength;

   public VocabularyLoader(InputStream input) throws IOException {
      // The buffer starts at 8192 bytes, or larger if available() reports more, and is then filled
      // in 8192-byte copies until the stream ends.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, input.available()));
      kotlin.io.ByteStreamsKt.copyTo(input, buffer, 8192);
      byte[] data = buffer.toByteArray();
      ArrayList<Triple<String, Float, Integer>> entries = new ArrayList<>();
      int offset = 0;

      // Walks protobuf fields; every length-delimited field 1 is an entry holding
      // a string (field 1), a float (field 2) and a varint (field 3).
      while (true) {
         int length = data.length;
         if (offset >= length) {
            break;
         }
         Pair tagPair = readVarint(offset, data);
         int tag = (int) ((Number) tagPair.getFirst()).longValue();
         offset = ((Number) tagPair.getSecond()).intValue();
         // The low three bits are the wire type and the rest is the field number. For example, tag
         // 10 gives field 1 with wire type 2, a length-delimited entry.
         int fieldNumber = tag >>> 3;
         int wireType = tag & 7;
         if (wireType == 0) {
            offset = ((Number) readVarint(offset, data).getSecond()).intValue();
         } else if (wireType == 1) {
            // Wire type 1 is a fixed 64-bit value and is skipped without decoding.
            offset += 8;
         } else if (wireType == 2) {
            Pair lengthPair = readVarint(offset, data);
            int fieldLength = (int) ((Number) lengthPair.getFirst()).longValue();
            int fieldStart = ((Number) lengthPair.getSecond()).intValue();
            if (fieldNumber == 1) {
               // The inner loop is bounded by this entry's end, so inner fields cannot spill into
               // the next top-level field.
               int fieldEnd = fieldStart + fieldLength;
               String piece = "";
               float score = 0.0F;
               int type = 1;
               int pos = fieldStart;

               while (pos < fieldEnd) {
                  Pair innerTagPair = readVarint(pos, data);
                  int innerTag = (int) ((Number) innerTagPair.getFirst()).longValue();
                  pos = ((Number) innerTagPair.getSecond()).intValue();
                  int innerField = innerTag >>> 3;
                  int innerWire = innerTag & 7;
                  if (innerField == 1 && innerWire == 2) {
                     Pair pieceLengthPair = readVarint(pos, data);
                     int pieceLength = (int) ((Number) pieceLengthPair.getFirst()).longValue();
                     int pieceStart = ((Number) pieceLengthPair.getSecond()).intValue();
                     piece = new String(data, pieceStart, pieceLength, Charsets.UTF_8);
                     pos = pieceLength + pieceStart;
                  } else if (innerField == 2 && innerWire == 5) {
                     // Protobuf fixed32 values are little-endian, so the order is set before the
                     // four bytes are read as a float.
                     ByteBuffer floatBuffer = ByteBuffer.wrap(data, pos, 4);
                     floatBuffer.order(ByteOrder.LITTLE_ENDIAN);
                     score = floatBuffer.getFloat();
                     pos += 4;
                  } else if (innerField == 3 && innerWire == 0) {
                     Pair typePair = readVarint(pos, data);
                     type = (int) ((Number) typePair.getFirst()).longValue();
                     pos = ((Number) typePair.getSecond()).intValue();
                  } else if (innerWire == 0) {
                     // An unknown varint is skipped by scanning for the first byte without the
                     // continuation bit, then stepping past it, without decoding its value.
                     while (pos < data.length && (data[pos] & 128) != 0) {
                        pos++;
                     }
                     pos++;
                  } else if (innerWire == 1) {
                     pos += 8;
                  } else if (innerWire == 2) {
                     Pair skipPair = readVarint(pos, data);
                     pos = ((Number) skipPair.getSecond()).intValue() + (int) ((Number) skipPair.getFirst()).longValue();
                  } else if (innerWire == 5) {
                     pos += 4;
                  }
               }

               // An entry is added even when some inner fields were missing, carrying the defaults
               // set above.
               entries.add(new Triple<>(piece, score, type));
            }

            // The offset jumps past the whole length-delimited field whether or not it was field
            // 1.
            offset = fieldStart + fieldLength;
         } else if (wireType == 5) {
            offset += 4;
         } else {
            // Wire types 3, 4, 6 and 7 cannot be skipped here, so parsing stops and the entries
            // gathered so far are kept.
            break;
         }
      }

      this.size = entries.size();
      // The capacity of twice the entry count limits rehashing while the map is filled.
      HashMap<String, Integer> wordIndex = new HashMap<>(this.size * 2);
      String[] names = new String[this.size];
      int longest = 0;

      for (int i = 0; i < this.size; i++) {
         names[i] = "";
      }

      this.words = names;
      this.scores = new float[this.size];
      this.flags = new int[this.size];
      int count = entries.size();

      for (int index = 0; index < count; index++) {
         Triple<String, Float, Integer> labeled = entries.get(index);
         String name = (String) labeled.getFirst();
         float score = ((Number) labeled.getSecond()).floatValue();
         int fl = ((Number) labeled.getThird()).intValue();
         // For a repeated word, the later index overwrites the earlier one in the map, while both
         // entries stay in the arrays.
         wordIndex.put(name, index);
         this.words[index] = name;
         this.scores[index] = score;
         this.flags[index] = fl;
         // Only type 1 entries count toward maxWordLength, measured in UTF-16 chars.
         if (fl == 1 && name.length() > longest) {
            longest = name.length();
         }
      }

      this.indexByWord = wordIndex;
      this.maxWordLength = longest;
   }

   /**
    * Decodes a base-128 varint with the low group first. For example, bytes 0xAC 0x02 give 44 + (2
    * << 7) = 300, and the next offset is start + 2.
    */
   public static Pair readVarint(int start, byte[] data) {
      long result = 0L;
      int shift = 0;
      int pos = start;

      // If the data ends in mid-varint, the bits read so far are returned with the offset at
      // data.length.
      while (pos < data.length) {
         int current = data[pos++];
         // The byte is sign-extended to int, so masking with 127 keeps only the seven payload bits
         // before shifting.
         result |= (long)(current & 127 & 255) << shift;
         if ((current & 128) == 0) {
            break;
         } else {
            shift += 7;
         }
      }

      return new Pair(result, pos);
   }
}
