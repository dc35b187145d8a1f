/*
 * Growable sequence of bits packed into int words, filled by appending and read back per bit, as
 * packed bytes or as text. Position n sits in word n/32 at bit n%32, and size counts the positions
 * in use.
 */
package app.bits;

import java.util.Arrays;

public final class BitSet implements Cloneable {

	private int bits[];
	private int size;

	public BitSet() {
		size = 0;
		bits = new int[1];
	}

	private void ensureCapacity(int bitsCount) {
		// Capacity is the word count times 32 bits; growth allocates exactly (bitsCount+31)/32
		// words, so 33 bits need 2 words, and copies the old words in.
		if (bitsCount > (bits.length << 5)) {
			int tmpBits[] = wordsForBits(bitsCount);
			System.arraycopy(bits, 0, tmpBits, 0, bits.length);
			bits = tmpBits;
		}
	}

	private static int[] wordsForBits(int bitsCount) {
		return new int[(bitsCount + 31) / 32];
	}

	public void appendBit(boolean bit) {
		ensureCapacity(size + 1);
		if (bit) {
			// A false bit needs no write because newly allocated words start at zero; only size
			// advances.
			int indx = size / 32;
			bits[indx] = bits[indx] | (1 << size % 32);
		}
		size++;
	}

	public void appendBitSet(BitSet bitSet) {
		int len = bitSet.size;
		ensureCapacity(size + len);
		for (int i = 0; i < len; i++)
			appendBit(bitSet.getBit(i));
	}

	/**
	 * Appends the low numBits of value, highest first: appendBits(5, 3) adds 1, 0, 1, and numBits
	 * 0 adds nothing.
	 */
	public void appendBits(int value, int numBits) {
		if (numBits < 0 || numBits > 32) {
			throw new IllegalArgumentException("Num bits must be between 0 and 32");
		}
		ensureCapacity(size + numBits);
		for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
			appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
		}
	}

	public BitSet clone() {
		return new BitSet(bits.clone(), size);
	}

	public boolean equals(Object o) {
		if (!(o instanceof BitSet))
			return false;
		BitSet other = (BitSet) o;
		return size == other.size && Arrays.equals(bits, other.bits);
	}

	public boolean getBit(int position) {
		return (bits[position / 32] & (1 << (position % 32))) != 0;
	}

	public int getSize() {
		return size;
	}

	public int hashCode() {
		return 31 * size + Arrays.hashCode(bits);
	}

	public int getSizeInBytes() {
		return (size + 7) / 8;
	}

	/**
	 * Packs numBytes times 8 bits starting at bitOffset into array from offset, with the first bit
	 * in the high bit of each byte, so bits 1, 0, 1 followed by zeros give 0xA0.
	 */
	public void toBytes(int bitOffset, byte array[], int offset, int numBytes) {
		for (int i = 0; i < numBytes; i++) {
			int theByte = 0;
			for (int j = 0; j < 8; j++) {
				if (getBit(bitOffset))
					theByte |= 1 << 7 - j;
				bitOffset++;
			}
			array[offset + i] = (byte) theByte;
		}
	}

	public void xorWith(BitSet other) {
		if (size != other.size)
			throw new IllegalArgumentException("Sizes don't match");
		for (int i = 0; i < bits.length; i++)
			bits[i] ^= other.bits[i];
	}

	/**
	 * A space precedes each group of eight; 1 shows as X and 0 as a dot, so bits 1, 0, 1 render as
	 * ' X.X'.
	 */
	public String toString() {
		StringBuilder result = new StringBuilder(size + size / 8 + 1);
		for (int i = 0; i < size; i++) {
			if ((i & 7) == 0)
				result.append(' ');
			result.append(getBit(i) ? 'X' : '.');
		}

		return result.toString();
	}

	/**
	 * Keeps the given array itself as storage; clone passes in a copy.
	 */
	BitSet(int bits[], int size) {
		this.bits = bits;
		this.size = size;
	}
}
