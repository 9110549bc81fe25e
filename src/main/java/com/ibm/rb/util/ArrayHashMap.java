/*
 * Keeps a Map in one Object array with open addressing and linear probing: slot k holds its key at
 * index 2k and its value at 2k+1, and a null key marks an empty slot. put, get, containsKey and
 * remove all find slots through indexOfKey, which returns a found key index or encodes the first
 * empty slot as a negative number. put compares count with threshold before storing a new key and
 * calls rehash to move everything into a larger table-prime array. remove re-places the rest of
 * the probe run so no gap cuts a lookup short. Iterators and Entry objects read the array
 * directly; main and the static helpers time lookups against HashMap.
 */
package com.ibm.rb.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*******************************************************************************
 * <p> An implementation of a small memory-footprint Map that is not multi-thread proof.
 * 
 * Keys and values are stored side by side in a single array.
 * </p>
 */
public class ArrayHashMap implements Map, Serializable
{

    // just one test
    static void basicTest()
    {
        ArrayHashMap map = new ArrayHashMap(17); // start small
        System.out.println("Size: " + map.size());
        map.put("one", new Integer(1));
        map.put("two", new Integer(2));
        map.put("three", new Integer(3));
        map.put("four", new Integer(4));
        map.put("five", new Integer(5));
        map.remove("three");
        map.put("six", new Integer(6));
        map.put("seven", new Integer(7));
        map.put("eight", new Integer(8));
        map.remove("seven");

        System.out.println("Three: " + map.get("three")); // should be null
        System.out.println("Two: " + map.get("two")); // should be 2
        System.out.println("Five: " + map.get("five")); // should be 5
        System.out.println("Six: " + map.get("six")); // should be 6
        System.out.println("Seven: " + map.get("seven")); // should be null
        dumpKeys(map);
        dumpEntries(map);
    }

    public void clear()
    {
        // Nulling every key position marks each slot empty for indexOfKey; the array keeps its
        // length, so capacity never shrinks.
        for (int i = 0; i < entries.length; i++)
            entries[i] = null;
        count = 0;
    }

    public boolean containsKey(Object key)
    {
        // A null key throws NullPointerException from indexOfKey instead of returning false.
        if (indexOfKey(key) >= 0)
            return true;
        else
            return false;
    }

    public boolean containsValue(Object value)
    {
        // Linear scan over the value positions; null values are skipped before equals is called,
        // so a null value is never found.
        if (indexOfValue(value) != -1)
            return true;
        else
            return false;
    }

    static void dumpEntries(Map map)
    {
        // Order follows slot positions in the array, not insertion order.
        Iterator it = map.entrySet().iterator();
        System.out.println("Entries...");
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry) it.next();
            System.out.println("    " + e.getKey() + "->" + e.getValue());
        }
    }

    static void dumpKeys(Map map)
    {
        System.out.println("Keys...");
        Iterator it = map.keySet().iterator();
        while (it.hasNext())
        {
            System.out.println("    " + it.next());
        }
    }

    /**
     * Length is twice the slot count that nextPrime returned; a null at an even index marks an
     * empty slot.
     */
    Object[] entries;

    public Set entries()
    {
        return new AbstractSet()
        {
            public int size()
            {
                return entries.length / 2;
            }
            public Iterator iterator()
            {
                return entryIterator();
            }
        };
    }

    /**
     * Positions are kept relative to base: relative index r stands for array index (r + base) %
     * entries.length, so with 22 array entries and base 4, relative 20 is array index 2.
     */
    Iterator entryIterator()
    {
        return new Iterator()
        {
            int nextIndex;
            int lastIndex = -1;
            int base;
            {
                // The walk starts at an empty slot and wraps round the array end, so no probe run
                // wraps round the walk's end and remove moves keys only to slots not yet walked.
                while (entries[base] != null) base += 2;
                // Starting from -2 makes the first step land on relative 0, the empty slot itself,
                // so the walk moves on to the first occupied slot after it.
                nextIndex = nextIndexAfter(-2, base);
            }
            public boolean hasNext()
            {
                // entries.length is the end marker that nextIndexAfter returns once no occupied
                // slot is left.
                if (nextIndex < entries.length) return true;
                return false;
            }
            public Object next()
            {
                lastIndex = nextIndex;
                // The Entry stores only the array index, so its key and value are read at each
                // call and follow later changes to that slot.
                Object ret = new Entry((nextIndex + base) % entries.length);
                nextIndex = nextIndexAfter(nextIndex, base);
                return ret;
            }
            public void remove()
            {
                if (lastIndex >= 0)
                {
                    ArrayHashMap.this.remove(entries[(lastIndex + base) % entries.length]);
                    // Rescanning from lastIndex - 2 revisits lastIndex itself, so a key moved into
                    // the cleared slot by remove is still returned; resetting lastIndex makes a
                    // second remove without next do nothing.
                    nextIndex = nextIndexAfter(lastIndex - 2, base);
                    lastIndex = -1;
                }
            }
        };
    }

    /**
     * View of one slot by its key index; it holds no copy of the data, so setValue writes straight
     * into the map's array.
     */
    class Entry implements java.util.Map.Entry
    {
        int index;
        public Entry(int i)
        {
            index = i;
        }
        public boolean equals(Object o)
        {
            return false;
        }
        public Object getKey()
        {
            return entries[index];
        }
        public Object getValue()
        {
            return entries[index + 1];
        }
        public int hashCode()
        {
            return 0;
        }
        public Object setValue(Object value)
        {
            Object old = entries[index + 1];
            entries[index + 1] = value;
            return old;
        }
    }
    public Set entrySet()
    {
        return new AbstractSet()
        {
            public int size()
            {
                return ArrayHashMap.this.size();
            }
            public Iterator iterator()
            {
                return entryIterator();
            }
        };
    }
    public boolean equals(Object o)
    {
        return false;
    }

    // prints a list of primes spaced roughly 8% apart
    public static void genPrimes()
    {
        int c = 0;
        for (int p = 11; p < 12000; p++)
        {
            if (isPrime(p))
            {
                System.out.print(", " + p);
                // The compound assignment truncates back to int: after prime 11 the product 11.88
                // becomes 11 and the loop's increment gives 12; later candidates jump ahead by
                // about 8%.
                p *= 1.08;
                c++;
            }
        }
    }
    public Object get(Object key)
    {
        int i;
        // A missing key and a key mapped to null both give null; containsKey tells them apart.
        if ((i = indexOfKey(key)) >= 0)
        {
            return entries[i + 1];
        }
        else
            return null;
    }

    public int hashCode()
    {
        return 0;
    }
    //////////////////////////////////////////////////////////
    // This is a private test method (better would go in subclass)
    /////////////////////////////////////////////////////////
    private final int hashDistance(Object key)
    {
        // Repeats indexOfKey's probe but counts steps: 0 means the key is in its home slot, n
        // means n slots past it, -1 means an empty slot ended the run first, and a walk over every
        // slot without a match returns the slot count.
        int hash = key.hashCode();
        int size = entries.length / 2;
        int p = (hash & 0x7FFFFFFF) % size;
        int i;
        int j;
        int d = 0;
        for (i = p; i < p + size; i++)
        {
            j = ((i >= size) ? i - size : i) * 2;
            if (entries[j] == null)
            {
                d = -1;
                break;
            }
            else
            {
                if (entries[j].equals(key))
                {
                    break;
                }
                else
                {
                    d++;
                }
            }
        }
        return d;
    }
    private final int indexOfKey(Object key)
    {
        // positive is a found index position
        // negative is not found, where we should go
        if (key == null) throw new NullPointerException();
        // Returning -(j + 1) rather than -j keeps slot 0 apart: an empty index 0 gives -1, a found
        // key at index 0 gives 0, and put decodes with -i - 1.
        int i;
        int j;
        int hash = key.hashCode();
        int size = entries.length / 2;
        // Masking the sign bit keeps negative hash codes in range; with 11 slots a hash of 25
        // gives home slot 3, array index 6.
        int p = (hash & 0x7FFFFFFF) % size;
        // Probes at most once round the array; the first empty slot ends the search, which is why
        // remove must leave no gap inside a run.
        for (i = p; i < p + size; i++)
        {
            j = ((i >= size) ? i - size : i) * 2;
            if (entries[j] == null)
                return -(j + 1); // j+1 is the insert point!!!
            else if (entries[j].equals(key)) return j;
        }
        // Reached only when every slot holds some other key.
        throw new RuntimeException("Capacity of ArrayHashMap is exceded");
    }
    private int indexOfValue(Object value)
    {
        for (int i = 1; i < entries.length; i += 2)
        {
            if (entries[i] != null && entries[i].equals(value))
                return i;
        }
        return -1;
    }
    public boolean isEmpty()
    {
        // Scans key positions rather than reading count, so cost grows with capacity.
        for (int i = 0; i < entries.length; i += 2)
        {
            if (entries[i] != null) return false;
        }
        return true;
    }

    public static boolean isPrime(int n)
    {
        // Trial division whose bound shrinks to n / i after each try, ending near the square root;
        // for 11, i=2 sets t=5, i=3 sets t=3, the loop ends and 11 is reported prime.
        int t = n;
        for (int i = 2; i < t; i++)
        {
            if ((n) % (i) == 0)
            {
                return false;
            }
            t = (n) / (i);
        }
        return true;
    }
    /**
     * Number of stored keys, kept by put, remove, clear and rehash; only the threshold check in
     * put reads it.
     */
    private int count;
    Iterator keyIterator()
    {
        return new Iterator()
        {
            int nextIndex;
            {
                // Walks real array indices from the front; nextIndex is the next occupied key
                // index or entries.length when none remain.
                nextIndex = nextIndexAfter(-2);
            }
            public boolean hasNext()
            {
                if (nextIndex < entries.length)
                    return true;
                else
                {
                    return false;
                }
            }
            public Object next()
            {
                // we do a trickery, so we don't know next index until the
                // get is complete
                Object ret = entries[nextIndex];
                nextIndex = nextIndexAfter(nextIndex);
                return ret;
            }
            public void remove()
            {
            }
        };
    }

    public Set keySet()
    {
        return new AbstractSet()
        {
            public int size()
            {
                return ArrayHashMap.this.size();
            }
            public Iterator iterator()
            {
                return keyIterator();
            }
        };
    }
    public static void main(String args[])
    {
        // args[0] is the number of entries and args[1] the number of lookup passes; both maps get
        // the same keys so their times compare.
        Integer numEntries = new Integer(args[0]);
        Integer numIter = new Integer(args[1]);
        System.out.println("ArrayHashMap:");
        ArrayHashMap ahm = new ArrayHashMap();
        timeTest(ahm, numEntries.intValue(), numIter.intValue());
        System.out.println(ahm.reportHashEfficiency());
        System.out.println("HashMap:");
        timeTest(new HashMap(), numEntries.intValue(), numIter.intValue());
    }

    int nextIndexAfter(int start)
    {
        return nextIndexAfter(start, 0);
    }

    /**
     * As nextIndexAfter(start), with the array read as if rotated to begin at the even index base.
     */
    int nextIndexAfter(int start, int base)
    {
        while (true)
        {
            // Steps by 2 from an even start, so only key positions are checked and the end marker
            // is exactly entries.length.
            start += 2;
            if (start >= entries.length) 
            { 
                break; 
            }
            if (entries[(start + base) % entries.length] != null) 
            { 
                break; 
            }
        }
        return start;
    }
    public static int nextPrime(int n)
    {
        // Smallest table prime not below n, so 14 gives 17; sizes beyond 11351 come back
        // unchanged.
        for (int i = 0; i < primes.length; i++)
        {
            if (primes[i] >= n) return primes[i];
        }
        return n;
    }

    public Object put(Object key, Object value)
    {
        // allocate space as necessary 
        int i = indexOfKey(key);
        if (i >= 0)
        {
            Object old = entries[i + 1];
            entries[i + 1] = value;
            return old;
        }
        else
        {
            // Growth happens only when a new key is added, before storing it; with 11 slots and
            // threshold 9 the tenth distinct key triggers rehash.
            if (count >= threshold)
            {
                rehash();
                // The insert point must be found again because the array and slot count changed.
                i = indexOfKey(key);
                if (i >= 0) throw new RuntimeException("ArrayHashMap internal error");
            }
            i = -i - 1;
            entries[i] = key;
            entries[i + 1] = value;
            count++;
            return null;
        }
    }

    public void putAll(Map t)
    {
        Iterator iter = t.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry e = (Map.Entry) iter.next();
            put(e.getKey(), e.getValue());
        }
    }

    private void rehash()
    {
        Object[] old = entries;
        // entries.length is twice the slot count, so this is 4/3 of the current slots before
        // rounding up: 11 slots give 14, then 17.
        int newSize = entries.length * 2 / 3; // currently the hashmap is twice the spaces required
        newSize = nextPrime(newSize);
        entries = new Object[newSize * 2];
        // count restarts at 0 and put rebuilds it while each old key lands in its home slot of the
        // new array.
        count = 0;
        threshold = (int) (newSize * loadFactor);
        for (int i = 0; i < old.length; i += 2)
        {
            if (old[i] != null)
            {
                put(old[i], old[i + 1]);
            }
        }
    }

    public Object remove(Object key)
    {
        int i;
        if ((i = indexOfKey(key)) >= 0)
        {
            Object old = entries[i + 1];
            entries[i] = null;
            entries[i + 1] = null;
            count--;
            // Keys after the cleared slot in the same probe run are placed again, so lookups
            // still reach them.
            int size = entries.length / 2;
            // Next slot after i, wrapping at the end; with 11 slots key index 20 is followed by
            // index 0.
            int j = (i / 2 + 1) % size * 2;
            while (entries[j] != null)
            {
                Object k = entries[j];
                Object v = entries[j + 1];
                entries[j] = null;
                entries[j + 1] = null;
                count--;
                // put lands each lifted key in the first empty slot of its own run, maybe the new
                // gap; count drops first because put adds one back. If slots 3, 4, 5 hold A and B
                // (home 3) and C (home 4), removing A moves B to 3, C to 4, and the walk stops at
                // empty slot 6.
                put(k, v);
                j = (j / 2 + 1) % size * 2;
            }
            return old;
        }
        else
            return null;
    }

    public String reportHashEfficiency()
    {
        Iterator itr = keyIterator();
        int dist = 0;
        int cnt = 0;
        int hits = 0;
        StringBuffer sb = new StringBuffer();
        while (itr.hasNext())
        {
            Object key = itr.next();
            cnt++;
            int d = hashDistance(key);
            // hits counts keys in their home slot, dist sums the extra steps of the rest, and -1
            // from hashDistance is reported as a key not found.
            if (d == 0)
            {
                hits++;
            }
            else if (d > 0)
            {
                dist += d;
            }
            else
            {
                sb.append("Couldn't find key: ").append(key).append('\n');
            }
        }
        // Double division means an empty map prints NaN for hits% and the averages, and a map
        // where every key is a hit prints NaN for missesDist.
        sb.append("Size=").append(cnt).append('/').append(entries.length / 2).append(" hits%=").append(
                hits * 100.0 / cnt).append(" missesDist=").append((double) dist /
                (cnt - hits)).append(" aveDist=").append((double) dist / cnt);
        return sb.toString();
    }

    public int size()
    {
        int size = 0;
        for (int i = 0; i < entries.length; i += 2)
        {
            if (entries[i] != null) size++;
        }
        return size;
    }

    static void timeTest(Map map, int numEntries, int numIter)
    {
        String[] keys = new String[numEntries];
        // load all entries
        int i;
        for (i = 1; i <= numEntries; i++)
        {
            // 97 is 'a', so i = 1 gives the key bsd1wer14.
            keys[i - 1] = Character.toString((char) (97 + i % 26)) + "sd" + i + "wer" + (i + 13);
        }
        for (i = 1; i <= numEntries; i++)
        {
            map.put(keys[i - 1], new Integer(i));
        }
        // get all entries, numIter times
        long startMilli = System.currentTimeMillis();
        // Only the lookup passes are timed; building and loading the keys happens before the clock
        // starts.
        for (int n = 0; n < numIter; n++)
        {
            for (i = 1; i <= numEntries; i++)
            {
                if (map.get(keys[i - 1]) == null)
                {
                    System.out.println("Failed to find: " + keys[i - 1]);
                    // Stops the current pass at the first missing key; later passes still run.
                    break;
                }
            }
        }
        long endMilli = System.currentTimeMillis();
        System.out.println(
                "Total time " + (float) (endMilli - startMilli) / 1000.0 + " secs");
    }

    /*******************************************************************************
     * Internal variables  ...
     ******************************************************************************/
    private float loadFactor = 0.85f;

    // if we exceed this number, then we'll rehash
    private int threshold;

    public ArrayHashMap()
    {
        this(11);
    }

    public ArrayHashMap(int initialSize)
    {
        this(initialSize, 0.85f);
    }

    public ArrayHashMap(int initialSize, float loadFactor)
    {
        this.loadFactor = loadFactor;
        // The load factor is clamped to 0.50..0.95, so 0.3 becomes 0.50.
        if (this.loadFactor < 0.50f)
            this.loadFactor = 0.50f;
        else if (this.loadFactor > 0.95f)
            this.loadFactor = 0.95f;

        // Sizes below 11 are raised to 11 and then rounded up to a table prime, so 20 becomes 23.
        if (initialSize < 11) initialSize = 11;
        initialSize = nextPrime(initialSize);
        entries = new Object[initialSize * 2];
        count = 0;
        // With 11 slots and 0.85 this is (int) 9.35 = 9.
        threshold = (int) (initialSize * loadFactor);
    }

    public Collection values()
    {
        return null;
    }


    // I'm trying to find good primes used to calculate the size of the array
    private static short[] primes =
    { 11, 13, 17, 19, 23, 29, 37, 41, 47, 53, 59, 67, 73, 79, 89, 97, 107, 127,
            139, 151, 167, 181, 197, 223, 241, 263, 293, 317, 347, 379, 419, 457,
            499, 541, 587, 641, 701, 761, 823, 907, 983, 1063, 1151, 1249, 1361,
            1471, 1597, 1733, 1873, 2027, 2203, 2381, 2579, 2789, 3019, 3271,
            3533, 3821, 4127, 4463, 4831, 5227, 5647, 6101, 6599, 7127, 7699,
            8317, 8999, 9719, 10499, 11351
            };

}
