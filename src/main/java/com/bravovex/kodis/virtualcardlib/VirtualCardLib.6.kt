package com.bravovex.kodis.virtualcardlib

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.bravovex.kodis.virtualcardlib.db.VirtualCardLibDb
import eshop.EshopWs
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import app.virtualcard.CardEvent
import app.virtualcard.DateTimeUtils
import app.virtualcard.VirtualCardLibException

@Suppress("unused")
class VirtualCardLib {

	private val appId: String
	var config: VirtualCardLibConfig? = null
		private set
	private var api: EshopWs? = null
	private var db: VirtualCardLibDb? = null
	private val events: MutableSharedFlow<CardEvent>

	private val inspectionLock: Mutex

	/**
	 * It returns list of customer profiles of one selected customer basing on session.
	 * It throws [VirtualCardLibException] that is needed to be handled.
	 */
	@Throws(VirtualCardLibException::class)
	suspend fun getCustomerProfilesAsync(): Array<CustomerProfile> {
		return withContext(Dispatchers.IO) {
			// Declared outside try so the catch can report the id when it is known, and null
			// otherwise.
			var eshopCustomerId: String? = null
			try {
				val customer =
					getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
				eshopCustomerId = customer.eshopCustomerId
				val eshopWs =
					api ?: throw VirtualCardLibException(
						status = VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS,
						errorMessage = null,
						technicalErrorMessage = null,
						eshopCustomerId = customer.eshopCustomerId,
					)
				val response = eshopWs.fetchCustomerProfiles(
					sessionId = customer.sessionId, withCards = true, withDetails = false
				) ?: throw VirtualCardLibException(
					status = VirtualCardStatus.SERVER_UNAVAILABLE,
					errorMessage = null,
					technicalErrorMessage = null,
					eshopCustomerId = customer.eshopCustomerId,
				)
				// Any status other than OK is thrown along with the server's text.
				VirtualCardStatus.fromCode(response.id).also {
					if (it != VirtualCardStatus.OK) {
						throw VirtualCardLibException(
							status = it,
							errorMessage = response.text,
							technicalErrorMessage = response.technicalText,
							eshopCustomerId = customer.eshopCustomerId,
						)
					}
				}
				response.customerProfiles.map {
					CustomerProfile(
						customerProfileNo = it.customerProfileNo.toInt(),
						customerProfileName = it.customerProfileName,
						customerProfileEmployee = it.customerProfileEmployee,
						customerProfileDiscount = it.customerProfileDiscount,
					)
				}.toTypedArray()
			} catch (e: VirtualCardLibException) {
				// Rethrown as is, so the specific status is not replaced by UNKNOWN below.
				throw e
			} catch (e: Exception) {
				throw VirtualCardLibException(
					status = VirtualCardStatus.UNKNOWN,
					exception = e,
					eshopCustomerId = eshopCustomerId,
				)
			}
		}
	}

	/**
	 * It generates QR code of the given size.
	 * It throws [VirtualCardLibException] that is needed to be handled.
	 */
	@Throws(VirtualCardLibException::class)
	internal suspend fun getQrCodeAsync(sizePx: Int): Bitmap {
		return withContext(Dispatchers.IO) {
			var eshopCustomerId: String? = null
			var eshopCustomerCardId: String? = null
			try {
				val customer =
					getLoggedInUser() ?: throw VirtualCardLibException(VirtualCardStatus.USER_NOT_LOGGED_IN)
				eshopCustomerId = customer.eshopCustomerId
				val card = customer.boundVirtualCard ?: throw VirtualCardLibException(
					status = VirtualCardStatus.NO_VIRTUAL_CARD_ASSIGNED,
					errorMessage = null,
					technicalErrorMessage = null,
					eshopCustomerId = customer.eshopCustomerId
				)
				eshopCustomerCardId = card.eshopCustomerCardId
				// Layout is 1+4+4+1+16+16+10+48+1+1+1 = 103 fixed bytes, then 4 optional last-sync
				// bytes at 103..106, which stay zero when the field is skipped.
				val structureData = ByteArray(107)
				// This runs outside the inner try, so a generic failure here surfaces as UNKNOWN
				// rather than PARSE_DATA_STRUCTURE_ERROR.
				val evt = getVisualInspectionElementsAsync(SecurityMode.SECURE_DIVERSIFIED)
				try {
					// 1 byte - fixed value 1
					structureData[0] = 1
					// 4 bytes - center ID
					ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
						.putInt(config!!.publisherNetworkId).also {
							System.arraycopy(it.array(), 0, structureData, 1, Int.SIZE_BYTES)
						}
					// 4 bytes - provider ID
					ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
						.putInt(config!!.publisherProviderId).also {
							System.arraycopy(it.array(), 0, structureData, 5, Int.SIZE_BYTES)
						}
					// 1 byte - publisher static data key ID
					structureData[9] = card.structureStaticDataKeyId
					// 16 bytes - owner ID
					DateTimeUtils.guidToBytes(customer.eshopCustomerId).also {
						// guidToBytes must yield at least 16 bytes, or the copy throws.
						System.arraycopy(it, 0, structureData, 10, 16)
					}
					// 16 bytes - card ID
					DateTimeUtils.guidToBytes(card.clearingCardId!!).also {
						System.arraycopy(it, 0, structureData, 26, 16)
					}
					// 10 bytes - card num
					card.logicalNo!!.toByteArray(StandardCharsets.US_ASCII).also {
						// Exactly 10 bytes are copied. A logicalNo shorter than 10 ASCII bytes
						// throws here and is reported as PARSE_DATA_STRUCTURE_ERROR, while a
						// longer one is cut to 10.
						System.arraycopy(it, 0, structureData, 42, 10)
					}
					// 48 bytes - struct static data sign
					card.structureStaticDataSign!!.also {
						// The sign must hold at least 48 bytes, or the copy throws.
						System.arraycopy(it, 0, structureData, 52, 48)
					}
					// 1 byte - key version / number
					structureData[100] = evt.keyVersion
					// 1 byte - key type
					structureData[101] = evt.keyType
					// 1 byte - key serial number
					structureData[102] = evt.keyIndex
					// optional field - last sync
					val firstJanuary2020Date = LocalDateTime.of(2020, 1, 1, 0, 0, 0)
					// A lastSync before 2020 leaves the last-sync field zero.
					if (card.lastSync >= firstJanuary2020Date) {
						// Both instants go through the same zone conversion, so the difference is
						// in real seconds. For example, 2020-01-02 00:00 gives 86400, stored
						// big-endian as 00 01 51 80.
						val secondsFrom2020 =
							DateTimeUtils.toPragueDateTime(card.lastSync)!!.toEpochSecond() - DateTimeUtils.toPragueDateTime(
								firstJanuary2020Date
							)!!.toEpochSecond()
						// Values past Int.MAX_VALUE would turn negative in toInt(), so the field
						// is left zero instead.
						if (secondsFrom2020 <= Int.MAX_VALUE.toLong()) {
							ByteBuffer.allocate(Int.SIZE_BYTES).order(ByteOrder.BIG_ENDIAN)
								.putInt(secondsFrom2020.toInt()).also {
									System.arraycopy(it.array(), 0, structureData, 103, Int.SIZE_BYTES)
								}
						}
					}
				} catch (e: Exception) {
					throw VirtualCardLibException(
						status = VirtualCardStatus.PARSE_DATA_STRUCTURE_ERROR,
						exception = e,
						eshopCustomerId = customer.eshopCustomerId,
						eshopCustomerCardId = card.eshopCustomerCardId,
					)
				}

				try {
					// The Base64 text sits between two copies of structureDataId. Base64.DEFAULT
					// inserts line breaks, so the 144 encoded chars are not a single line.
					val qrCodeBitmapMatrix =
						MultiFormatWriter().encode(
							config!!.structureDataId + Base64.encodeToString(structureData, Base64.DEFAULT) + config!!.structureDataId,
							BarcodeFormat.QR_CODE,
							sizePx,
							sizePx,
							null
						)
					val pixels = IntArray(qrCodeBitmapMatrix.width * qrCodeBitmapMatrix.height)
					for (y in 0 until qrCodeBitmapMatrix.height) {
						// Pixels are row-major, with a stride equal to the width.
						val offset = y * qrCodeBitmapMatrix.width
						for (x in 0 until qrCodeBitmapMatrix.width) {
							pixels[offset + x] = if (qrCodeBitmapMatrix[x, y]) Color.BLACK else Color.WHITE
						}
					}
					Bitmap.createBitmap(
						qrCodeBitmapMatrix.width,
						qrCodeBitmapMatrix.height,
						Bitmap.Config.ARGB_8888,
					).also {
						it.setPixels(pixels, 0, qrCodeBitmapMatrix.width, 0, 0, qrCodeBitmapMatrix.width, qrCodeBitmapMatrix.height)
					}
				} catch (e: Exception) {
					throw VirtualCardLibException(
						status = VirtualCardStatus.GENERATE_QR_CODE_ERROR,
						exception = e,
						eshopCustomerId = customer.eshopCustomerId,
						eshopCustomerCardId = card.eshopCustomerCardId,
					)
				}
			} catch (e: VirtualCardLibException) {
				// Rethrown as is, so PARSE_DATA_STRUCTURE_ERROR and GENERATE_QR_CODE_ERROR keep
				// their status.
				throw e
			} catch (e: Exception) {
				throw VirtualCardLibException(
					status = VirtualCardStatus.UNKNOWN,
					exception = e,
					eshopCustomerId = eshopCustomerId,
					eshopCustomerCardId = eshopCustomerCardId,
				)
			}
		}
	}
}
