/*
 * Holds one visual inspection key as a mutable record and derives a four-byte per-collection
 * secret. The shorter constructors call the mask constructor with mask 511, so every field starts
 * at its default before their own values are written. The mask constructor then forwards to the
 * full nine-argument constructor. The companion's deriveKeySecret mixes the collection id into the
 * first four secret bytes and folds a SHA-256 digest of the result. toString prints every field
 * except the secret.
 */
package com.bravovex.kodis.virtualcardlib.db;

import com.bravovex.kodis.virtualcardlib.SecurityMode;
import java.security.MessageDigest;
import app.virtualcard.DateTimeUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.threeten.bp.LocalDateTime;

public final class VisualInspectionKey extends CustomerPhotoBase {

	public static final Companion companion = new Companion(null);

	public VisualInspectionKey(
			int visualInspectionKeyId,
			int eshopVisualInspectionKeyId,
			SecurityMode visualInspectionKeyType,
			byte collectionId,
			String eshopCustomerCardId,
			boolean derived,
			LocalDateTime validFrom,
			LocalDateTime validTo,
			byte[] secret) {
		super();
		this.visualInspectionKeyId = visualInspectionKeyId;
		this.eshopVisualInspectionKeyId = eshopVisualInspectionKeyId;
		this.visualInspectionKeyType = visualInspectionKeyType;
		this.collectionId = collectionId;
		this.eshopCustomerCardId = eshopCustomerCardId;
		this.derived = derived;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.secret = secret;
	}

	public VisualInspectionKey(
			int eshopVisualInspectionKeyId,
			SecurityMode visualInspectionKeyType,
			byte collectionId,
			String eshopCustomerCardId,
			boolean derived,
			LocalDateTime validFrom,
			LocalDateTime validTo,
			byte[] secret) {
		// 511 is 1+2+4+…+256, which sets all nine mask bits, so the id becomes 0. The block below
		// then overwrites the other eight fields with the arguments.
		this(
			0,
			0,
			null,
			(byte) 0,
			null,
			false,
			null,
			null,
			null,
			511,
			null
		);
		{
			this.eshopVisualInspectionKeyId = eshopVisualInspectionKeyId;
			this.visualInspectionKeyType = visualInspectionKeyType;
			this.collectionId = collectionId;
			this.eshopCustomerCardId = eshopCustomerCardId;
			this.derived = derived;
			this.validFrom = validFrom;
			this.validTo = validTo;
			this.secret = secret;
		}
	}

	/**
	 * Every field takes its mask default: the ids and collection are 0, the type is PUBLIC, there
	 * is no card id and the key is not derived. Both dates are DateTimeUtils.getSqlDateTimeMin()
	 * and the secret is an empty array.
	 */
	public VisualInspectionKey() {
		this(
			0,
			0,
			null,
			(byte) 0,
			null,
			false,
			null,
			null,
			null,
			511,
			null
		);
	}

	protected final int getVisualInspectionKeyId() {
		return visualInspectionKeyId;
	}

	// Each set bit in the mask replaces the matching argument with its default value.
	public VisualInspectionKey(
			int visualInspectionKeyId,
			int eshopVisualInspectionKeyId,
			SecurityMode visualInspectionKeyType,
			byte collectionId,
			String eshopCustomerCardId,
			boolean derived,
			LocalDateTime validFrom,
			LocalDateTime validTo,
			byte[] secret,
			int mask,
			DefaultConstructorMarker marker) {
		// For example, mask 64|128 = 192 replaces only validFrom and validTo with the SQL minimum
		// date and keeps the other seven arguments; the marker argument is ignored.
		this(
			(mask & 1) != 0 ? 0 : visualInspectionKeyId,
			(mask & 2) != 0 ? 0 : eshopVisualInspectionKeyId,
			(mask & 4) != 0 ? SecurityMode.PUBLIC : visualInspectionKeyType,
			(mask & 8) != 0 ? (byte) 0 : collectionId,
			(mask & 16) != 0 ? null : eshopCustomerCardId,
			(mask & 32) != 0 ? false : derived,
			(mask & 64) != 0 ? DateTimeUtils.getSqlDateTimeMin() : validFrom,
			(mask & 128) != 0 ? DateTimeUtils.getSqlDateTimeMin() : validTo,
			(mask & 256) != 0 ? new byte[0] : secret
		);
	}

	@Override public String toString() {
		// collectionId is widened to int so it prints as a signed number, and the secret is
		// written as *** so its bytes do not appear in the string.
		return "VisualInspectionKey(visualInspectionKeyId="+ this.visualInspectionKeyId+", eshopVisualInspectionKeyId="+ this.eshopVisualInspectionKeyId+", visualInspectionKeyType="+ this.visualInspectionKeyType+", collectionId="+ (int) this.collectionId+", eshopCustomerCardId="+ this.eshopCustomerCardId+", derived="+ this.derived+", validFrom="+ this.validFrom+", validTo="+ this.validTo+", secret=***)";
	}

	/**
	 * Set only by the full constructor and read through the protected getter; both shorter
	 * constructors leave it at 0.
	 */
	private int visualInspectionKeyId;

	public int eshopVisualInspectionKeyId;

	public SecurityMode visualInspectionKeyType;

	public byte collectionId;

	public String eshopCustomerCardId;

	public boolean derived;

	public LocalDateTime validFrom;

	public LocalDateTime validTo;

	public byte[] secret;

	public static final class Companion {
		private Companion() {}

		// SHA-256 of the input, XOR-folded down to targetSize bytes.
		private final byte[] foldSha256Digest(byte[] input, int targetSize) {
			try {
				byte[] result = new byte[targetSize];
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update(input);
				byte[] hash = digest.digest();
				for (int index = 0; index < targetSize; index++) {
					result[index] = hash[index];
				}
				// For the only shown call, where targetSize is 4, foldCount is 8. Folds 1 to 7 XOR
				// hash bytes 4 through 31 into the first four, so the result is the XOR of all
				// eight 4-byte words of the digest.
				int foldCount = 32 / targetSize;
				for (int fold = 1; fold < foldCount; fold++) {
					for (int index = 0; index < targetSize; index++) {
						result[index] = (byte) (result[index] ^ hash[fold * 4 + index]);
					}
				}
				return result;
			} catch (Throwable thrown) {
				// Checked exceptions such as NoSuchAlgorithmException from getInstance propagate
				// unchanged instead of being wrapped.
				throw rethrow(thrown);
			}
		}

		public final byte[] deriveKeySecret(byte[] keySecret, byte collectionId) {
			// keySecret needs at least four bytes, and only the first four are used. For example,
			// with collectionId 0x05 a secret byte 0x10 becomes 0x15 before hashing.
			byte[] input = new byte[4];
			for (int index = 0; index < 4; index++) {
				input[index] = (byte) (keySecret[index] ^ collectionId);
			}
			return foldSha256Digest(input, 4);
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		// Rethrows a checked exception without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The cast is erased at runtime, so the original throwable is thrown as is. The
			// RuntimeException return type only lets callers write throw rethrow(...) so the
			// compiler treats that branch as ending.
			throw (T) thrown;
		}
	}
}
