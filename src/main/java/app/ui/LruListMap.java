/*
 * A LinkedHashMap from String keys to List values that caps itself at 20 entries. Each lookup or
 * removal override first checks the argument's type and answers null, false or the default without
 * touching the map when the type is wrong. Whether the eldest entry is the oldest inserted or the
 * least recently accessed depends on the accessOrder flag passed to the constructor.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LruListMap extends LinkedHashMap {
   @Override
   public final Object remove(Object key) {
      // A non-String key cannot be stored here, so the method answers null without searching.
      if (!(key instanceof String)) {
         return null;
      }

      return (List)super.remove((String)key);
   }

   @Override
   public final boolean containsKey(Object key) {
      if (!(key instanceof String)) {
         return false;
      }

      return super.containsKey((String)key);
   }

   @Override
   public final boolean containsValue(Object value) {
      if (!(value instanceof List)) {
         return false;
      }

      return super.containsValue((List)value);
   }

   @Override
   public final Object get(Object key) {
      // Like remove, a key of the wrong type yields null rather than a ClassCastException.
      return !(key instanceof String) ? null : (List)super.get((String)key);
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      Object result;
      if (key instanceof String) {
         // The default is returned for a missing String key as well as for a key of any other
         // type.
         result = (List)super.getOrDefault((String)key, (List)defaultValue);
      } else {
         result = defaultValue;
      }

      return result;
   }

   @Override
   public final boolean remove(Object key, Object value) {
      if (!(key instanceof String)) {
         return false;
      } else {
         // Both the key and the value must have the expected types before the conditional removal
         // is tried.
         if (!(value instanceof List)) {
            return false;
         } else {
            return super.remove((String)key, (List)value);
         }
      }
   }

   // Drops the eldest entry once more than 20 are held.
   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      eldest.getClass();
      boolean overflow;
      // The map calls this after each insertion. When the 21st entry arrives, size is 21, which
      // exceeds 20, so the eldest entry is dropped and 20 remain.
      if (super.size() > 20) {
         overflow = true;
      } else {
         overflow = false;
      }

      return overflow;
   }

   /**
    * With accessOrder true, reads count as use, so the eviction above removes the least recently
    * used entry instead of the oldest inserted.
    */
   public LruListMap(int initialCapacity, float loadFactor, boolean accessOrder) {
      super(initialCapacity, loadFactor, accessOrder);
   }
}
