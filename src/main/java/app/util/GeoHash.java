/*
 * Converts between latitude/longitude pairs and base-32 geohash strings through a single shared
 * instance. encode bisects each coordinate into 30 bits with encodeBits, interleaves them
 * longitude first into a 60-bit binary string, and turns that number into base 32 with
 * encodeBase32. decode reverses this: it expands each character to five bits, splits even and odd
 * positions into longitude and latitude, and bisects back with decodeCoordinate. Both directions
 * use the fixed ranges -90..90 and -180..180 and the alphabet in BASE32_DIGITS.
 */
package app.util;

import java.util.BitSet;
import java.util.HashMap;

public class GeoHash {

	/**
	 * Works on the negated value so that Long.MIN_VALUE, which has no positive counterpart, still
	 * converts, and writes digits right to left. For example, 33 becomes -33 and emits digit 1 as
	 * the remainder, then -1 gives digit 1, so the result is "11".
	 */
	public static String encodeBase32(long i) {
		char[] buf = new char[65];
		int charPos = 64;
		boolean negative = (i < 0);
		if (!negative) i = -i;
		while (i <= -32) {
		    buf[charPos--] = BASE32_DIGITS[(int) (-(i % 32))];
		    i /= 32;
		}
		buf[charPos] = BASE32_DIGITS[(int) (-i)];

		if (negative)
		    buf[--charPos] = '-';

		return new String(buf, charPos, (65 - charPos));
	}

	static final char[] BASE32_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm',
			'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };

	/**
	 * Value: digit values Character: digit
	 */
	static final HashMap<Character, Integer> DIGIT_VALUES = new HashMap<>();
	static {
		// Reverse lookup from each alphabet character to its value 0 to 31; decode uses it to
		// reject characters outside the alphabet.
		for (int i = 0, n = BASE32_DIGITS.length; i < n; i++) {
			DIGIT_VALUES.put(BASE32_DIGITS[i], i);
		}
	}
	private static final GeoHash instance = new GeoHash();
	/**
	 * Replays the bisection: a 1 bit keeps the upper half and a 0 bit the lower half.
	 * BitSet.length() is one past the highest set bit, so trailing zero bits are not replayed, and
	 * the result is the midpoint of a wider cell.
	 */
	private double decodeCoordinate(BitSet interleavedBits, double min,double max) {
		// Returns the last midpoint computed, 0 when no bits are set
		double center = 0.0;
		for (int i = 0, n = interleavedBits.length(); i < n; i++) {
			center = (min + max) / 2;
			if (interleavedBits.get(i)) {
				// set lower bound
				min = center;
			} else {
				// set upper bound
				max = center;
			}
		}
		return center;
	}

	/**
	 * Bisects [min, max] PRECISION times, sending a coordinate that lies on a midpoint to the
	 * upper half. Latitude 45 in -90..90 gives 1 (45 ≥ 0), then 1 (45 ≥ 45), then 0 (45 < 67.5).
	 */
	private BitSet encodeBits(double coordinate, double min, double max) {
		BitSet bits = new BitSet(PRECISION);
		for (int i = 0; i < PRECISION; i++) {
			final double center = (min + max) / 2;
			if (coordinate >= center) {
				bits.set(i);
				min = center;
			} else {
				max = center;
			}
		}
		return bits;
	}

	private GeoHash() {
	}

	public static GeoHash getInstance() {
		return instance;
	}

	public double[] decode(String geohash) {
		final StringBuilder buffer = new StringBuilder();
		for (char c : geohash.toCharArray()) {
			Integer i = DIGIT_VALUES.get(c);
			if (i == null) {
				return null;
			}
			// Adding 32 forces a six-digit binary string, and dropping its leading 1 leaves five
			// zero-padded bits; value 3 becomes 100011, then 00011.
			String bs = Integer.toString(i + 32, 2);
			buffer.append(bs.substring(1));
		}
		final BitSet lonSet = new BitSet();
		final BitSet latSet = new BitSet();
		// even bits
		int j = 0;
		// Even positions hold longitude and odd positions hold latitude, the order encode writes
		// them in; positions past the end of the input count as 0.
		for (int i = 0; i < PRECISION * 2; i += 2) {
			boolean isSet = (i < buffer.length()) ? buffer.charAt(i) == '1'
					: false;

			lonSet.set(j++, isSet);
		}
		// odd bits
		j = 0;
		for (int i = 1; i < PRECISION * 2; i += 2) {
			boolean isSet = (i < buffer.length()) ? buffer.charAt(i) == '1'
					: false;
			latSet.set(j++, isSet);
		}
		double lon = decodeCoordinate(lonSet, -180, 180);
		double lat = decodeCoordinate(latSet, -90, 90);
		double[] retval = { lat, lon };
		return retval;
	}

	public String encode(double lat, double lon) {
		BitSet latBits = encodeBits(lat, -90, 90);
		BitSet lonBits = encodeBits(lon, -180, 180);
		final StringBuilder buffer = new StringBuilder();
		// Writes the longitude bit before the latitude bit, giving 60 bits in total, which
		// parseLong reads as a non-negative long.
		for (int i = 0; i < PRECISION; i++) {

			buffer.append(lonBits.get(i) ? '1' : '0');
			buffer.append(latBits.get(i) ? '1' : '0');
		}
		// Leading zero bits vanish in the number, so the result has at most 12 characters, and
		// fewer when the top bits are 0.
		return encodeBase32(Long.parseLong(buffer.toString(), 2));
	}
	/**
	 * Bits per coordinate, and also the number of bits decode reads back whatever the input
	 * length.
	 */
	private static int PRECISION = 30;
}
