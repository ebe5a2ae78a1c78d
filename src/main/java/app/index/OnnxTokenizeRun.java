/*
 * Translates one string with an ONNX encoder and decoder pair. The text is split into vocabulary
 * pieces by a best-score unigram search, the pieces are mapped to model ids ending with id 0, and
 * the encoder runs once. The decoder then greedily extends a sequence seeded with id 65000 until
 * it produces id 0 or reaches 128 steps, and the generated ids are joined back into text. When
 * segmentation yields no pieces or the decoded text is blank, the input comes back unchanged.
 * Tensors and results are closed in finally blocks, and any exception is rethrown unchecked.
 */
package app.index;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtSession;

import android.util.Log;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Coroutine body of OnnxTranslator: tokenizes the input and runs the encoder/decoder models.
 */
public final class OnnxTokenizeRun extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnnxTranslator translator;
    public final String inputText;
    public final OrtSession encoder;
    public final OrtSession decoder;

    public OnnxTokenizeRun(OnnxTranslator translator, String inputText, OrtSession encoder, OrtSession decoder, Continuation completion) {
        super(2, completion);
        this.translator = translator;
        this.inputText = inputText;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a fresh copy with the same captured translator, text and sessions; the value
        // argument is not used.
        return new OnnxTokenizeRun(translator, inputText, encoder, decoder, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a new instance and runs it at once, with Unit as the resume value.
        return ((OnnxTokenizeRun) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            // === Phase 1: Tokenize ===
            ResultKt.throwOnFailure($result);
            OrtEnvironment env = translator.env;
            VocabularyLoader tokenizer = translator.tokenizer;
            List<String> pieces;
            // An empty input gives no pieces, so the method returns the input at the empty check
            // below.
            if (inputText.length() == 0) {
                pieces = CollectionsKt.emptyList();
            } else {
                // 句首加词界符，空格替换为词界符
                StringBuilder normalizedBuilder = new StringBuilder("\u2581");
                int textLength = inputText.length();
                for (int i = 0; i < textLength; i++) {
                    char ch = inputText.charAt(i);
                    if (ch == ' ') {
                        normalizedBuilder.append('\u2581');
                    } else {
                        normalizedBuilder.append(ch);
                    }
                }
                String normalized = normalizedBuilder.toString();
                float[] scores = tokenizer.scores;
                int length = normalized.length();
                int[] pieceIds;
                if (length == 0) {
                    pieceIds = new int[0];
                } else {
                    // Unigram Viterbi：求得分最高的切分
                    int size = length + 1;
                    // Slot i holds the best total score for the first i characters; bestId and
                    // bestLen hold the last piece on that best path.
                    float[] bestScore = new float[size];
                    for (int i = 0; i < size; i++) bestScore[i] = Float.NEGATIVE_INFINITY;
                    int[] bestId = new int[size];
                    for (int i = 0; i < size; i++) bestId[i] = -1;
                    int[] bestLen = new int[size];
                    for (int i = 0; i < size; i++) bestLen[i] = 0;
                    // Only the empty prefix starts out reachable.
                    bestScore[0] = 0.0F;
                    for (int end = 1; end <= length; end++) {
                        // Pieces longer than the tokenizer's maxWordLength, or longer than the
                        // prefix, are never tried.
                        int maxLen = Math.min(tokenizer.maxWordLength, end);
                        for (int len = 1; len <= maxLen; len++) {
                            int start = end - len;
                            // A piece can only extend a prefix that is already reachable.
                            if (bestScore[start] != Float.NEGATIVE_INFINITY) {
                                Integer id = (Integer) tokenizer.indexByWord.get(normalized.substring(start, end));
                                // A vocabulary word qualifies only when its flag is 1.
                                if (id != null && tokenizer.flags[id.intValue()] == 1) {
                                    float score = bestScore[start] + scores[id.intValue()];
                                    // The strict comparison, with len rising, keeps the shortest
                                    // piece on ties.
                                    if (score > bestScore[end]) {
                                        bestScore[end] = score;
                                        bestId[end] = id;
                                        bestLen[end] = len;
                                    }
                                }
                            }
                        }
                        // 无可用 piece 时按单字符 UNK 处理
                        if (bestScore[end] == Float.NEGATIVE_INFINITY) {
                            float previous = bestScore[end - 1];
                            // The unknown fallback applies only after a reachable prefix or at the
                            // first character. It costs scores[1], or -100 when scores has no slot
                            // 1, and records id 1 with length 1.
                            if (previous > Float.NEGATIVE_INFINITY || end == 1) {
                                if (end == 1) {
                                    previous = 0.0F;
                                }
                                bestScore[end] = previous + (1 < scores.length ? scores[1] : -100.0F);
                                bestId[end] = 1;
                                bestLen[end] = 1;
                            }
                        }
                    }
                    // 回溯最优路径
                    ArrayList<Integer> path = new ArrayList<>();
                    int position = length;
                    // Walks from the end back to 0 along the recorded lengths; a position with no
                    // record contributes id 1 and steps back one character.
                    while (position > 0) {
                        int id = bestId[position];
                        int len = bestLen[position];
                        if (id >= 0 && len > 0) {
                            // Inserting at the front keeps the pieces in left-to-right order.
                            path.add(0, id);
                            position -= len;
                            continue;
                        }
                        path.add(0, 1);
                        position--;
                    }
                    pieceIds = CollectionsKt.toIntArray(path);
                }
                ArrayList<String> pieceList = new ArrayList<>(pieceIds.length);
                for (int id : pieceIds) {
                    String piece;
                    // Ids outside the word table become U+FFFD.
                    if (id >= 0 && id < tokenizer.words.length) {
                        piece = tokenizer.words[id];
                    } else {
                        piece = "\ufffd";
                    }
                    pieceList.add(piece);
                }
                pieces = pieceList;
            }
            if (pieces.isEmpty()) {
                return inputText;
            }

            // === Phase 2: Token IDs ===
                    List<Integer> tokenIds = new ArrayList<>();
            for (String piece : pieces) {
                // Pieces are looked up in translator.vocab, not in the tokenizer; a miss becomes
                // id 1 with a warning.
                Integer id = (Integer) translator.vocab.get(piece);
                if (id != null) {
                    tokenIds.add(id);
                } else {
                            tokenIds.add(1);
                    Log.w("OnnxTranslation", "未知 piece: '" + piece + "', 使用 UNK");
                }
            }
            // Appends 0 as the end of the source; three pieces give seqLen 4.
            tokenIds.add(0);

            long seqLen = tokenIds.size();

            // === Phase 3: Encoder ===
                    long[] inputIds = new long[tokenIds.size()];
            // The ids are widened to long to fill int64 tensors of shape [1, seqLen], a batch of
            // one.
            for (int i = 0; i < inputIds.length; i++) inputIds[i] = ((Number) tokenIds.get(i)).intValue();
                    long[] attentionMask = new long[tokenIds.size()];
            // The sequence is a single one with no padding, so every mask position is 1.
            for (int i = 0; i < attentionMask.length; i++) attentionMask[i] = 1L;

                    OnnxTensor inputIdsTensor = OnnxTensor.createTensor(env, LongBuffer.wrap(inputIds), new long[]{1L, seqLen});
                    OnnxTensor maskTensor = OnnxTensor.createTensor(env, LongBuffer.wrap(attentionMask), new long[]{1L, seqLen});

            try {
                         OrtSession.Result encoderResult = encoder.run(MapsKt.mapOf(new Pair<>("input_ids", inputIdsTensor), new Pair<>("attention_mask", maskTensor)));
                OnnxTensor encoderHidden;
                try {
                            // The first output is taken as the encoder hidden states; if reading
                            // it fails, the result is closed before rethrowing.
                            encoderHidden = (OnnxTensor) encoderResult.get(0);
                } catch (Exception e) {
                    encoderResult.close();
                    throw e;
                }

                // === Phase 4: Decoder 自回归 ===
                        List<Integer> generated = new ArrayList<>();
                        long[] decoderIds = new long[]{65000L};
                // Generation is capped at 128 decoder steps.
                int maxTokens = 128;

                        int step = 0;
                while (step < maxTokens) {
                         // The whole sequence is fed again at every step, so the shape grows from
                         // [1, 1] to [1, 2] and so on.
                         long currentLen = decoderIds.length;

                            OnnxTensor decoderInput = OnnxTensor.createTensor(env, LongBuffer.wrap(decoderIds), new long[]{1L, currentLen});
                    try {
                                 // The encoder's hidden states and source mask are reused
                                 // unchanged at every step; encoderHidden stays valid until
                                 // encoderResult is closed after the loop.
                                 OrtSession.Result decoderResult = decoder.run(MapsKt.mapOf(new Pair<>("decoder_input_ids", decoderInput), new Pair<>("encoder_hidden_states", encoderHidden), new Pair<>("encoder_attention_mask", maskTensor)));
                        try {
                                    OnnxTensor logitsTensor = (OnnxTensor) decoderResult.get(0);
                                    int nextToken = OnnxTranslator.argmax(logitsTensor, (int) currentLen);

                            // Id 0 ends generation and is not kept; the finally blocks still close
                            // this step's tensors.
                            if (nextToken == 0) break;

                                    generated.add(nextToken);

                            // 更新 decoderIds
                                    long[] newIds = new long[decoderIds.length + 1];
                            System.arraycopy(decoderIds, 0, newIds, 0, decoderIds.length);
                                    newIds[decoderIds.length] = (long) nextToken;
                            decoderIds = newIds;
                        } finally {
                                    decoderResult.close();
                        }
                    } finally {
                                decoderInput.close();
                    }
                    step++;
                }
                encoderResult.close();

                // === Phase 5: Detokenize ===
                        StringBuilder resultBuilder = new StringBuilder();
                for (int id : generated) {
                                // Generated ids with no token mapping are dropped.
                                String token = (String) translator.idToToken.get(id);
                    if (token != null) {
                        resultBuilder.append(token);
                    }
                }
                        String decoded = StringsKt.trim(resultBuilder.toString().replace('\u2581', ' ')).toString();
                return StringsKt.isBlank(decoded) ? inputText : decoded;
            } finally {
                // The input tensors are closed on every path once they have been created.
                inputIdsTensor.close();
                maskTensor.close();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through here unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 在不声明受检异常的重写方法中原样抛出 OrtException
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
