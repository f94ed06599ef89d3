/*
 * Supplies payment-method images to callers as bitmaps through BitmapCallback, either from
 * drawables bundled with the library or from a URL. The key-based get picks a drawable resource by
 * matching the key against payment-type keys, falls back to a default id, converts the drawable
 * with ViewFinder.drawableToBitmap and calls back at once. The URL path runs ImageFetchTask and
 * keeps results in ImageCache.cache keyed by URL. It also uses CompletionManager.pending to hold
 * the callbacks for a URL, so that one load answers every request queued for it. One AssetManager
 * is shared through getInstance, and resource lookups use the Context passed to the first
 * getInstance call.
 */
package com.payu.assetprovider

import android.content.Context
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import com.payu.assetprovider.R
import com.payu.assetprovider.completionmanager.CompletionManager
import com.payu.assetprovider.enums.DrawableType
import com.payu.assetprovider.imagecache.ImageCache
import com.payu.assetprovider.model.ImageDetails
import com.payu.assetprovider.task.ImageFetchTask
import com.payu.custombrowser.util.ViewFinder
import java.util.ArrayList

/**
 * Holds the Context used to resolve drawable resources. The constructor is private, so instances
 * come only from getInstance, which keeps one shared object.
 */
class AssetManager private constructor(
	var _context: Context
)
{
	/**
	 * Resolves imageURL as a payment-type key with the library placeholder as fallback, so a key
	 * that matches no branch still yields the placeholder bitmap. Delivery is synchronous: the
	 * callback runs before this call returns.
	 */
	fun get(
		imageURL : String,
		callback : BitmapCallback
	)
	{
		this.get(imageURL, R.drawable.payu_placeholder, callback)
	}

	/**
	 * Loads the image at imageURL with caching and request coalescing, then reports it to every
	 * callback waiting on that URL. cacheTime goes into the new ImageDetails, whose updatedOn is
	 * compared with the cached entry's. defaultDrawableId is the resource drawn when the fetch
	 * gives no image.
	 */
	fun getBitmapFromURL(
		imageURL : String?,
		cacheTime : Long,
		defaultDrawableId : Int,
		callback : BitmapCallback
	)
	{
		// A null or empty URL is answered at once with an empty URL and a default ImageDetails.
		// Nothing is fetched, cached or added to the pending list.
		if(imageURL.isNullOrEmpty())
		{
			callback.onBitmapReceived("", ImageDetails())
		}
		else
		{
			val imageDetails = ImageDetails(imageURL, defaultDrawableId, cacheTime)
			// Only the first request for a URL loads the image; later requests wait in the pending list
			val callbacks = CompletionManager.pending[imageDetails.imageUrl]
			// requestPending is true when no list was registered before for this URL, so this call
			// is the one that loads. When it is false, the callback has only been added to the
			// list and is answered by the call already loading.
			val requestPending = callbacks == null
			val callbackList = callbacks ?: ArrayList()
			callbackList.add(callback)
			// Storing the list back registers a newly created list. When a list already existed,
			// this reassigns that same list.
			CompletionManager.pending[imageDetails.imageUrl] = callbackList

			if(requestPending)
			{
				val imageUrl = imageDetails.imageUrl!!
				// The cached value is cast to ImageDetails?, so a missing entry gives null and
				// leads to a fetch. A fetch also happens when the new details' updatedOn is
				// greater than the cached one's. With a cached updatedOn of 100, new details at
				// 150 fetch again, while 100 or less reuses the cached image. Both updatedOn
				// values are asserted non-null.
				val requestedDetails = ImageCache.cache.get(imageUrl) as ImageDetails?

				if(requestedDetails == null
					|| imageDetails.updatedOn!! > requestedDetails.updatedOn!!
				)
				{
					// The fetched details are read from the task's result through get() before
					// anything below runs. A null result object is treated like a missing image.
					val imageFetchTask = ImageFetchTask()
					imageFetchTask.execute(imageUrl)
					val imageDetailsObject = imageFetchTask.result.get()
					val image = imageDetailsObject?.image

					// When the fetch yields no image but a default id is set, the bundled drawable
					// is converted to a bitmap instead. This fallback is not put in the cache, so
					// the next request for the URL fetches again.
					if(image == null && imageDetails.defaultDrawableId != null)
					{
						imageDetails.apply{
							this.image = AppCompatResources.getDrawable(_context, this.defaultDrawableId!!)?.let { ViewFinder.drawableToBitmap(it) }
							this.drawableType = DrawableType.Bitmap
						}
					}
					else
					{
						// Otherwise the fetched image and its drawable type are kept, and the
						// details are cached under the URL. If both the image and the default id
						// are null, an entry with a null image is cached.
						imageDetails.apply {
							this.image = image
							this.drawableType = imageDetailsObject?.drawableType
						}
						ImageCache.cache.put(imageUrl, imageDetails)
					}
				}
				else
				{
					// A cached entry that is still current supplies the image and drawable type
					// without any fetch.
					imageDetails.apply {
						this.drawableType = requestedDetails.drawableType
						this.image = requestedDetails.image
					}
				}

				// Every callback in the URL's list gets a new ImageDetails carrying only the image
				// and drawable type, with the URL passed alongside. This includes any callbacks
				// added to the list by other calls before this point.
				CompletionManager.pending[imageDetails.imageUrl]?.forEach {
					it.onBitmapReceived(
						imageDetails.imageUrl,
						ImageDetails(
							image = imageDetails.image,
							drawableType = imageDetails.drawableType
						)
					)
				}
				// Removing the entry lets the next request for this URL start a new load and cache
				// check instead of joining a finished list.
				CompletionManager.pending.remove(imageDetails.imageUrl)
			}
		}
	}

	/**
	 * Maps a payment-type key to a bundled drawable and returns it as a bitmap, with no network
	 * access and no caching. The when compares the string with each branch value by equality and
	 * takes the first match. A key matching none keeps defaultId. Several keys can share one
	 * drawable, and a few branches also accept literal strings beside the paymentTypeKey values.
	 */
	fun get(
		imageURL : String,
		defaultId : Int,
		callback : BitmapCallback
	)
	{
		var drawableId = defaultId

		when(imageURL)
		{
			paymentTypeKey(PaymentTypes.ALLB) -> drawableId = R.drawable.payu_allahabadbank
			paymentTypeKey(PaymentTypes.ADBB), paymentTypeKey(PaymentTypes.ANDBENCC), paymentTypeKey(PaymentTypes.ABNBTPV) -> drawableId = R.drawable.payu_andhrabank
			paymentTypeKey(PaymentTypes.ABIRLA) -> drawableId = R.drawable.payu_aditya_birla_payments
			paymentTypeKey(PaymentTypes.AXISCNB), paymentTypeKey(PaymentTypes.AXIS), paymentTypeKey(PaymentTypes.AXIB), paymentTypeKey(PaymentTypes.UTIBENCC), paymentTypeKey(PaymentTypes.AXNBTPV), paymentTypeKey(PaymentTypes.AXISD) -> drawableId = R.drawable.payu_axisbank
			paymentTypeKey(PaymentTypes.AIRNB), paymentTypeKey(PaymentTypes.AMON) -> drawableId = R.drawable.payu_airtel
			paymentTypeKey(PaymentTypes.BBRB), paymentTypeKey(PaymentTypes.BOB), paymentTypeKey(PaymentTypes.BBCB), paymentTypeKey(PaymentTypes.BARBENCC), paymentTypeKey(PaymentTypes.BOBD) -> drawableId = R.drawable.payu_bank_of_baroda
			paymentTypeKey(PaymentTypes.BBKB) -> drawableId = R.drawable.payu_bankofbahrainkuwait
			paymentTypeKey(PaymentTypes.BHNB) -> drawableId = R.drawable.payu_the_bharat_co_op_bank_ltd
			paymentTypeKey(PaymentTypes.BMNN) -> drawableId = R.drawable.payu_payzapp
			paymentTypeKey(PaymentTypes.BOIB), paymentTypeKey(PaymentTypes.BKIDENCC) -> drawableId = R.drawable.payu_bank_of_india
			paymentTypeKey(PaymentTypes.BOMB), paymentTypeKey(PaymentTypes.MAHBENCC) -> drawableId = R.drawable.payu_bank_of_maharastra
			paymentTypeKey(PaymentTypes.CABB), paymentTypeKey(PaymentTypes.CNRBENCC), paymentTypeKey(PaymentTypes.CBNBTPV) -> drawableId = R.drawable.payu_canara_bank
			paymentTypeKey(PaymentTypes.CBIB), paymentTypeKey(PaymentTypes.CBINENCC) -> drawableId = R.drawable.payu_central_bank_of_india
			paymentTypeKey(PaymentTypes.CITNB), paymentTypeKey(PaymentTypes.CITIRDR), paymentTypeKey(PaymentTypes.CITI) -> drawableId = R.drawable.payu_citi
			paymentTypeKey(PaymentTypes.CORP), paymentTypeKey(PaymentTypes.CRPB), paymentTypeKey(PaymentTypes.CRBP) -> drawableId = R.drawable.payu_corporation_bank
			paymentTypeKey(PaymentTypes.CSBN), paymentTypeKey(PaymentTypes.CSBNBTPV) -> drawableId = R.drawable.payu_catholic_syrianbank
			paymentTypeKey(PaymentTypes.CSMSNB), paymentTypeKey(PaymentTypes.COSBENCC) -> drawableId = R.drawable.payu_cosmos_bank
			paymentTypeKey(PaymentTypes.CUBB), paymentTypeKey(PaymentTypes.CIUBENCC) -> drawableId = R.drawable.payu_city_union_bank
			paymentTypeKey(PaymentTypes.DBSB), paymentTypeKey(PaymentTypes.DBSSENCC) -> drawableId = R.drawable.payu_dbs_bank
			paymentTypeKey(PaymentTypes.DCBB), paymentTypeKey(PaymentTypes.DCBLENCC), paymentTypeKey(PaymentTypes.DCBCORP) -> drawableId = R.drawable.payu_dcb
			paymentTypeKey(PaymentTypes.DENN) -> drawableId = R.drawable.payu_dena_bank
			paymentTypeKey(PaymentTypes.DLSB), paymentTypeKey(PaymentTypes.DLXBENCC), paymentTypeKey(PaymentTypes.DLSBCORP), paymentTypeKey(PaymentTypes.DLSNBTPV) -> drawableId = R.drawable.payu_dhanlaxmi_bank
			paymentTypeKey(PaymentTypes.DSHB), paymentTypeKey(PaymentTypes.DEUTENCC) -> drawableId = R.drawable.payu_deutsche_bank
			paymentTypeKey(PaymentTypes.FEDB), paymentTypeKey(PaymentTypes.FDRLENCC), paymentTypeKey(PaymentTypes.FEDERAL), paymentTypeKey(PaymentTypes.FEDED) -> drawableId = R.drawable.payu_federal_bank
			paymentTypeKey(PaymentTypes.HDFB), paymentTypeKey(PaymentTypes.HDFCENCC), paymentTypeKey(PaymentTypes.HDFCCONB), paymentTypeKey(PaymentTypes.HDFC), paymentTypeKey(PaymentTypes.HDFCD), paymentTypeKey(PaymentTypes.HDFNBTPV) -> drawableId = R.drawable.payu_hdfc_bank
			paymentTypeKey(PaymentTypes.ICIB), paymentTypeKey(PaymentTypes.ICICB), paymentTypeKey(PaymentTypes.ICICENCC), paymentTypeKey(PaymentTypes.ICICICNB), paymentTypeKey(PaymentTypes.ICICI), paymentTypeKey(PaymentTypes.ICICID), paymentTypeKey(PaymentTypes.ICINBTPV) -> drawableId = R.drawable.payu_icici_bank
			paymentTypeKey(PaymentTypes.IDBB), paymentTypeKey(PaymentTypes.IBKLENCC), paymentTypeKey(PaymentTypes.IDBC) -> drawableId = R.drawable.payu_idbi
			paymentTypeKey(PaymentTypes.IDFCNB), paymentTypeKey(PaymentTypes.IDFBENCC), paymentTypeKey(PaymentTypes.IDFNBTPV) -> drawableId = R.drawable.payu_idfc_bank
			paymentTypeKey(PaymentTypes.INDB) -> drawableId = R.drawable.payu_indian_bank
			paymentTypeKey(PaymentTypes.INGB) -> drawableId = R.drawable.payu_ing_vysya_bank
			paymentTypeKey(PaymentTypes.INIB), paymentTypeKey(PaymentTypes.INDUS), paymentTypeKey(PaymentTypes.INDBENCC) -> drawableId = R.drawable.payu_indus_ind_bank
			paymentTypeKey(PaymentTypes.INOB), paymentTypeKey(PaymentTypes.IOBAENCC), paymentTypeKey(PaymentTypes.IOB), paymentTypeKey(PaymentTypes.IOBNBTPV) -> drawableId = R.drawable.payu_indian_overseas_bank
			paymentTypeKey(PaymentTypes.JAKB) -> drawableId = R.drawable.payu_j_k_bank
			paymentTypeKey(PaymentTypes.JSBNB) -> drawableId = R.drawable.payu_janata_sahakari_bank_pune
			paymentTypeKey(PaymentTypes.KRKB), paymentTypeKey(PaymentTypes.KARBENCC) -> drawableId = R.drawable.payu_karnataka_bank
			paymentTypeKey(PaymentTypes.KRVB), paymentTypeKey(PaymentTypes.KVBLENCC), paymentTypeKey(PaymentTypes.KRVBC), paymentTypeKey(PaymentTypes.KVBNBTPV) -> drawableId = R.drawable.payu_karur_vysya_bank
			paymentTypeKey(PaymentTypes.LAZYPAY) -> drawableId = R.drawable.payu_emi_lazy_pay
			paymentTypeKey(PaymentTypes.LVBD), paymentTypeKey(PaymentTypes.LVRB), paymentTypeKey(PaymentTypes.LVBNBTPV), paymentTypeKey(PaymentTypes.LVCB) -> drawableId = R.drawable.payu_laxmi_vilas_bank
			paymentTypeKey(PaymentTypes.OBCB), paymentTypeKey(PaymentTypes.ORBCENCC), paymentTypeKey(PaymentTypes.OBCNBTPV) -> drawableId = R.drawable.payu_oriental_bank_of_commerce
			paymentTypeKey(PaymentTypes.PMNB) -> drawableId = R.drawable.payu_punjab_maharashtra_co_operative_bank_limited
			paymentTypeKey(PaymentTypes.PNBB), paymentTypeKey(PaymentTypes.PUNBENCC), paymentTypeKey(PaymentTypes.PNBNBTPV), paymentTypeKey(PaymentTypes.CPNB) -> drawableId = R.drawable.payu_punjab_national_bank
			paymentTypeKey(PaymentTypes.PSBNB), paymentTypeKey(PaymentTypes.PSIBENCC) -> drawableId = R.drawable.payu_punjab_sind_bank
			paymentTypeKey(PaymentTypes.RBL), paymentTypeKey(PaymentTypes.RATNENCC), paymentTypeKey(PaymentTypes.RTN) -> drawableId = R.drawable.payu_rbl
			paymentTypeKey(PaymentTypes.RYBS) -> drawableId = R.drawable.payu_royal_bank_of_scotland
			paymentTypeKey(PaymentTypes.SBBJB), paymentTypeKey(PaymentTypes.SBNCORP), paymentTypeKey(PaymentTypes.SBTB), paymentTypeKey(PaymentTypes.SBI), paymentTypeKey(PaymentTypes.SBPB), paymentTypeKey(PaymentTypes.SBINBTPV), paymentTypeKey(PaymentTypes.SBMB), paymentTypeKey(PaymentTypes.SBIB), paymentTypeKey(PaymentTypes.SBINENCC), paymentTypeKey(PaymentTypes.SBHB) -> drawableId = R.drawable.payu_state_bank_of_india_corporate
			paymentTypeKey(PaymentTypes.SCBNB), paymentTypeKey(PaymentTypes.SDCB), paymentTypeKey(PaymentTypes.SCB), paymentTypeKey(PaymentTypes.SCBLENCC), paymentTypeKey(PaymentTypes.SCBNBTPV) -> drawableId = R.drawable.payu_standard_chartered_bank
			paymentTypeKey(PaymentTypes.SOIB), paymentTypeKey(PaymentTypes.SIBLENCC) -> drawableId = R.drawable.payu_south_india_bank
			paymentTypeKey(PaymentTypes.SRSWT) -> drawableId = R.drawable.payu_saraswat_bank
			paymentTypeKey(PaymentTypes.SVCB), paymentTypeKey(PaymentTypes.SVCNB) -> drawableId = R.drawable.payu_shamrao_vithal
			paymentTypeKey(PaymentTypes.SYDB), paymentTypeKey(PaymentTypes.SYNBENCC), paymentTypeKey(PaymentTypes.SYNDB) -> drawableId = R.drawable.payu_syndicate_bank
			paymentTypeKey(PaymentTypes.TBON) -> drawableId = R.drawable.payu_the_nainital_bank
			paymentTypeKey(PaymentTypes.TMBB), paymentTypeKey(PaymentTypes.TMBLENCC) -> drawableId = R.drawable.payu_tamilnad_mercantile_bank
			paymentTypeKey(PaymentTypes.UBIB), paymentTypeKey(PaymentTypes.UBINENCC), paymentTypeKey(PaymentTypes.UBIBC) -> drawableId = R.drawable.payu_union_bankof_india
			paymentTypeKey(PaymentTypes.UCOB), paymentTypeKey(PaymentTypes.UCBAENCC) -> drawableId = R.drawable.payu_uco_bank
			paymentTypeKey(PaymentTypes.UNIB), paymentTypeKey(PaymentTypes.UTBIENCC) -> drawableId = R.drawable.payu_united_bank_of_india
			paymentTypeKey(PaymentTypes.VJYB) -> drawableId = R.drawable.payu_vijaya_bank
			paymentTypeKey(PaymentTypes.YESB), paymentTypeKey(PaymentTypes.YES), paymentTypeKey(PaymentTypes.YESBENCC), paymentTypeKey(PaymentTypes.YESNBTPV) -> drawableId = R.drawable.payu_yes_bank
			paymentTypeKey(PaymentTypes.HSBC) -> drawableId = R.drawable.payu_hsbc
			paymentTypeKey(PaymentTypes.ONEC) -> drawableId = R.drawable.payu_one_card
			paymentTypeKey(PaymentTypes.AUSF) -> drawableId = R.drawable.payu_au_bank
			paymentTypeKey(PaymentTypes.AMZPAY) -> drawableId = R.drawable.payu_amazon
			paymentTypeKey(PaymentTypes.BKASH) -> drawableId = R.drawable.payu_bkash
			// These keys reuse the same drawable that the CITNB branch above selects.
			paymentTypeKey(PaymentTypes.CPMC), paymentTypeKey(PaymentTypes.CITIENCC) -> drawableId = R.drawable.payu_citi
			paymentTypeKey(PaymentTypes.DONE) -> drawableId = R.drawable.payu_done_card
			paymentTypeKey(PaymentTypes.FREC) -> drawableId = R.drawable.payu_freecharge
			paymentTypeKey(PaymentTypes.ICASH), paymentTypeKey(PaymentTypes.IDM) -> drawableId = R.drawable.payu_icash
			paymentTypeKey(PaymentTypes.ITZC) -> drawableId = R.drawable.payu_itzcash
			paymentTypeKey(PaymentTypes.JIOM) -> drawableId = R.drawable.payu_jio_money
			paymentTypeKey(PaymentTypes.OLAM) -> drawableId = R.drawable.payu_ola_money
			paymentTypeKey(PaymentTypes.OXICASH) -> drawableId = R.drawable.payu_oxigen
			paymentTypeKey(PaymentTypes.PAYCASH) -> drawableId = R.drawable.payu_paycash
			paymentTypeKey(PaymentTypes.PAYTM), paymentTypeKey(PaymentTypes.PYTMENCC) -> drawableId = R.drawable.payu_paytm
			paymentTypeKey(PaymentTypes.PAYZ), paymentTypeKey(PaymentTypes.ZIPCASH) -> drawableId = R.drawable.payu_payzapp
			paymentTypeKey(PaymentTypes.PHONEPE), paymentTypeKey(PaymentTypes.PPINAPP), paymentTypeKey(PaymentTypes.PPINTENT), paymentTypeKey(PaymentTypes.PPSDKLES) -> drawableId = R.drawable.payu_phonepe
			// The literal "google_pay" is matched here as well as the TEZ key, so either string
			// selects the same drawable.
			paymentTypeKey(PaymentTypes.TEZ), "google_pay" -> drawableId = R.drawable.payu_google_pay
			paymentTypeKey(PaymentTypes.YESW) -> drawableId = R.drawable.payu_yespay
			"162b", paymentTypeKey(PaymentTypes.KOTAK), paymentTypeKey(PaymentTypes.KKBKENCC), paymentTypeKey(PaymentTypes.KOTAKD) -> drawableId = R.drawable.payu_kotak
			paymentTypeKey(PaymentTypes.VISA) -> drawableId = R.drawable.payu_visa
			paymentTypeKey(PaymentTypes.DISCOVER) -> drawableId = R.drawable.payu_discover
			paymentTypeKey(PaymentTypes.MAST) -> drawableId = R.drawable.payu_master_card
			paymentTypeKey(PaymentTypes.MAES), paymentTypeKey(PaymentTypes.SMAE) -> drawableId = R.drawable.payu_maestro
			paymentTypeKey(PaymentTypes.JCB) -> drawableId = R.drawable.payu_jcb
			paymentTypeKey(PaymentTypes.RUPAY), paymentTypeKey(PaymentTypes.RUPAYCC) -> drawableId = R.drawable.payu_rupay
			paymentTypeKey(PaymentTypes.AMEX) -> drawableId = R.drawable.payu_amex
			paymentTypeKey(PaymentTypes.DINR) -> drawableId = R.drawable.payu_dinersclub
			paymentTypeKey(PaymentTypes.USFBENCC) -> drawableId = R.drawable.payu_ujjivan_bank
			paymentTypeKey(PaymentTypes.AUBLENCC) -> drawableId = R.drawable.payu_au_bank
			paymentTypeKey(PaymentTypes.ESFBENCC) -> drawableId = R.drawable.payu_equitas_bank
			paymentTypeKey(PaymentTypes.JSFBENCC), paymentTypeKey(PaymentTypes.JANANB) -> drawableId = R.drawable.payu_jana_bank
			paymentTypeKey(PaymentTypes.USD) -> drawableId = R.drawable.payu_usd
			paymentTypeKey(PaymentTypes.EUR) -> drawableId = R.drawable.payu_eur
			paymentTypeKey(PaymentTypes.JPY) -> drawableId = R.drawable.payu_jpy
			paymentTypeKey(PaymentTypes.GBP) -> drawableId = R.drawable.payu_gbp
			paymentTypeKey(PaymentTypes.CHF) -> drawableId = R.drawable.payu_chf
			paymentTypeKey(PaymentTypes.SEK) -> drawableId = R.drawable.payu_sek
			paymentTypeKey(PaymentTypes.DKK) -> drawableId = R.drawable.payu_dkk
			paymentTypeKey(PaymentTypes.NOK) -> drawableId = R.drawable.payu_nok
			paymentTypeKey(PaymentTypes.SGD) -> drawableId = R.drawable.payu_sgd
			paymentTypeKey(PaymentTypes.AUD) -> drawableId = R.drawable.payu_aud
			paymentTypeKey(PaymentTypes.CAD) -> drawableId = R.drawable.payu_cad
			paymentTypeKey(PaymentTypes.AED) -> drawableId = R.drawable.payu_aed
			paymentTypeKey(PaymentTypes.HKD) -> drawableId = R.drawable.payu_hkd
			paymentTypeKey(PaymentTypes.QAR) -> drawableId = R.drawable.payu_qar
			paymentTypeKey(PaymentTypes.SAR) -> drawableId = R.drawable.payu_sar
			paymentTypeKey(PaymentTypes.OMR) -> drawableId = R.drawable.payu_omr
			paymentTypeKey(PaymentTypes.ZAR) -> drawableId = R.drawable.payu_zar
			paymentTypeKey(PaymentTypes.MYR) -> drawableId = R.drawable.payu_myr
			paymentTypeKey(PaymentTypes.KWD) -> drawableId = R.drawable.payu_kwd
			paymentTypeKey(PaymentTypes.MUR) -> drawableId = R.drawable.payu_mur
			paymentTypeKey(PaymentTypes.LKR) -> drawableId = R.drawable.payu_lkr
			paymentTypeKey(PaymentTypes.KES) -> drawableId = R.drawable.payu_kes
			paymentTypeKey(PaymentTypes.NZD) -> drawableId = R.drawable.payu_nzd
			paymentTypeKey(PaymentTypes.THB) -> drawableId = R.drawable.payu_thb
			paymentTypeKey(PaymentTypes.BDT) -> drawableId = R.drawable.payu_bdt
			paymentTypeKey(PaymentTypes.CNY) -> drawableId = R.drawable.payu_cny
			paymentTypeKey(PaymentTypes.NPR) -> drawableId = R.drawable.payu_npr
			paymentTypeKey(PaymentTypes.BHD) -> drawableId = R.drawable.payu_bhd
			paymentTypeKey(PaymentTypes.INR) -> drawableId = R.drawable.payu_inr
			paymentTypeKey(PaymentTypes.BAJFIN) -> drawableId = R.drawable.payu_emi_bajaj_finserv
			paymentTypeKey(PaymentTypes.TWID) -> drawableId = R.drawable.payu_rewards_twid
			paymentTypeKey(PaymentTypes.BDBLENCC) -> drawableId = R.drawable.payu_bandhan_bank
			paymentTypeKey(PaymentTypes.SODEXO) -> drawableId = R.drawable.payu_sodexo
			paymentTypeKey(PaymentTypes.ZESTMONEY) -> drawableId = R.drawable.payu_emi_zest_money
			paymentTypeKey(PaymentTypes.SIMPL) -> drawableId = R.drawable.payu_simpl
		}

		// getDrawable is declared nullable. A null drawable skips the conversion, and the callback
		// is still called with a null image tagged DrawableType.Bitmap.
		val bitmap = AppCompatResources.getDrawable(_context, drawableId)?.let { ViewFinder.drawableToBitmap(it) }

		// The key passed in is echoed back as the first argument, unchanged by the drawable
		// lookup.
		callback.onBitmapReceived(
			imageURL,
			ImageDetails(image = bitmap, drawableType = DrawableType.Bitmap)
		)
	}

	/**
	 * Fetches imageURL directly and passes the task's result straight to the callback. It skips
	 * the cache, the pending list and any fallback drawable, so concurrent calls for one URL each
	 * fetch separately.
	 */
	fun getBitmapFromURL(
		imageURL : String,
		callback : BitmapCallback
	)
	{
		val imageFetchTask = ImageFetchTask()
		imageFetchTask.execute(imageURL)
		callback.onBitmapReceived(imageURL, imageFetchTask.result.get())
	}

	@Keep
	companion object
	{
		// Shared instance, created by the first getInstance call and never cleared in this class.
		private var INSTANCE : AssetManager? = null

		// @Synchronized makes the null check and creation atomic, so concurrent first calls build
		// only one AssetManager. The context argument matters only on the first call: later
		// contexts are ignored and the first one is kept.
		@Synchronized
		fun getInstance(context : Context) : AssetManager
		{
			if(INSTANCE == null)
			{
				INSTANCE = AssetManager(context)
			}
			return INSTANCE!!
		}
	}
}
