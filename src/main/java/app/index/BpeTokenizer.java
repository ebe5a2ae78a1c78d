/*
 * Builds the tables for a byte-level BPE tokenizer from two text streams. A fixed table maps each
 * of the 256 byte values to a distinct character and back. The vocab stream is parsed as a JSON
 * object of token to id, and the merges stream becomes a map from token pairs to their priority
 * rank. Each reader is closed after its full text is read, even when reading fails.
 */
package app.index;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BpeTokenizer {

    public final HashMap<String, List<String>> cache;
    public final HashMap<String, Integer> encoder;
    public final HashMap<kotlin.Pair<String, String>, Integer> bpeRanks;
    public final kotlin.text.Regex pattern;
    public final Map<Integer, Character> byteEncoder;
    public final Map<Character, Integer> byteDecoder;

    public BpeTokenizer(java.io.InputStream vocabStream, java.io.InputStream mergesStream) throws java.io.IOException, org.json.JSONException {
        super();

        // Byte-level BPE: map every byte to a printable character
        List bs = new ArrayList();
        // These three ranges, 33 to 126, 161 to 172 and 174 to 255, give 188 bytes that map to the
        // character with the same code.
        int codint = 33;
        while (codint < 127) {
            bs.add(Integer.valueOf(codint));
            codint++;
        }
        codint = 161;
        while (codint < 173) {
            bs.add(Integer.valueOf(codint));
            codint++;
        }
        codint = 174;
        while (codint < 256) {
            bs.add(Integer.valueOf(codint));
            codint++;
        }
        List copied = new ArrayList(bs.size());
        for (Object item : (Iterable) bs) {
            int it = ((Number) item).intValue();
            Integer elem = Integer.valueOf(it);
            copied.add(elem);
        }
        // cs starts as the identity codes for those 188 bytes, aligned by index with bs.
        List cs = new ArrayList(copied);
        codint = 0;
        int i = 0;
        // The 68 bytes left out are appended in ascending order and mapped to 256, 257 and so on:
        // bytes 0 to 32 get 256 to 288, and byte 127 gets 289.
        while (i < 256) {
            if (!bs.contains(Integer.valueOf(i))) {
                bs.add(i);
                cs.add(Integer.valueOf(codint + 256));
                codint++;
            }
            i++;
        }
        // Both maps are filled from the same index, so each is the exact inverse of the other over
        // all 256 bytes.
        HashMap certainMap = new HashMap(256);
        HashMap certainMap2 = new HashMap(256);
        int index = 0;
        int size = bs.size();
        while (index < size) {
            Number bb = (Number) bs.get(index);
            Number cc = (Number) cs.get(index);
            int bbInt = bb.intValue();
            int ccInt = cc.intValue();
            certainMap.put(Integer.valueOf(bbInt), (char) ccInt);
            certainMap2.put((char) ccInt, Integer.valueOf(bbInt));
            index++;
        }
        this.byteEncoder = certainMap;
        this.byteDecoder = certainMap2;

        this.cache = new HashMap();
        InputStreamReader inputStreamReader = new InputStreamReader(vocabStream, kotlin.text.Charsets.UTF_8);
        BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
        String vocabText;
        try {
            vocabText = kotlin.io.TextStreamsKt.readText(reader);
        } finally {
            reader.close();
        }

        // Each JSON key is a token and its value is the id; a non-integer value makes getInt throw
        // JSONException out of the constructor.
        JSONObject json = new JSONObject(vocabText);
        HashMap<String, Integer> tokenIds = new HashMap<>(json.length());
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            tokenIds.put(key, json.getInt(key));
        }
        this.encoder = tokenIds;
        this.encoder.size();
        Set entries = this.encoder.entrySet();
        Iterable entryIterable = entries;
        int capacity = kotlin.collections.MapsKt.mapCapacity(entries.size());
        if (capacity < 16) {
            capacity = 16;
        }

        Map<Integer, String> decoder = new LinkedHashMap<>(capacity);
        Iterator entryIterator = entryIterable.iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object token = entry.getKey();
            Object id = entry.getValue();
            decoder.put((Integer) id, (String) token);
        }

        InputStreamReader mergesReader = new InputStreamReader(mergesStream, kotlin.text.Charsets.UTF_8);
        reader = new BufferedReader(mergesReader, 8192);
        String mergesText;
        try {
            mergesText = kotlin.io.TextStreamsKt.readText(reader);
        } finally {
            reader.close();
        }

        List lines = kotlin.text.StringsKt.lines(mergesText);
        HashMap<kotlin.Pair<String, String>, Integer> ranks = new HashMap<>();
        int rank = 0;
        for (String line : (List<String>) lines) {
            // Lines starting with # and blank lines are skipped. Only lines that split into
            // exactly two parts on spaces take a rank, so ranks count up from 0 in file order with
            // no gaps. A repeated pair keeps its later rank.
            if (!line.startsWith("#") && !kotlin.text.StringsKt.isBlank(line)) {
                List<String> parts = kotlin.text.StringsKt.split(line, new char[]{' '}, false, 0);
                if (parts.size() == 2) {
                    ranks.put(new kotlin.Pair<>(parts.get(0), parts.get(1)), rank);
                    ++rank;
                }
            }
        }
        this.bpeRanks = ranks;
        // Alternatives are tried in order, so the start and end markers match whole before the
        // punctuation branch can, and contractions match before letter runs; digits match one at a
        // time and whitespace never matches.
        this.pattern = new kotlin.text.Regex("<\\|startoftext\\|>|<\\|endoftext\\|>|'s|'t|'re|'ve|'m|'ll|'d|\\p{L}+|\\p{N}|[^\\s\\p{L}\\p{N}]+");
    }

}
