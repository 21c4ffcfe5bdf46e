package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

/**
 * Keeps keys together with the time they were added and drops old entries
 * once the capacity is reached.
 */
public class f {
   private final int b;
   private final SimpleArrayMap c;
   private final long a;

   /**
    * Defaults: 10 entries, 60000 ms threshold.
    */
   public f() {
      this.a = 60000L;
      this.b = 10;
      this.c = new SimpleArrayMap(10);
   }

   public f(int maxSize, long durationThreshold) {
      this.a = durationThreshold;
      this.b = maxSize;
      this.c = new SimpleArrayMap();
   }

   // Removes every entry that is older than the given threshold.
   private void a(long durationThreshold, long now) {
      // Walks backwards so removing index i does not shift entries not yet visited.
      for(int i = this.c.size() - 1; i >= 0; --i) {
         if(now - ((Long)this.c.valueAt(i)).longValue() > durationThreshold) {
            this.c.removeAt(i);
         }
      }

   }

   /**
    * Records the key with the current elapsed time and returns the previous time stored for it, or
    * null if the key was new.
    */
   public Long a(String key) {
      long now = SystemClock.elapsedRealtime();
      long durationThreshold = this.a;

      synchronized(this) {
         // Halve the threshold until enough old entries were removed.
         while(this.c.size() >= this.b) {
            this.a(durationThreshold, now);
            durationThreshold /= 2L;
            Log.w("ConnectionTracker", "The max capacity " + this.b + " is not enough. Current durationThreshold is: " + durationThreshold);
         }

         return (Long)this.c.put(key, Long.valueOf(now));
      }
   }

   public boolean b(String key) {
      synchronized(this) {
         return this.c.remove(key) != null;
      }
   }
}
