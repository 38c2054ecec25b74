/*
 * Checks the JSON form of the verifier and ad request models. Fields left at their defaults are
 * dropped when encoding, required fields are enforced when decoding, and each model decodes back
 * equal to what was encoded.
 */
package app.data.model

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ModelJsonTest {
    @Test
    fun headerModelOmitsDefaultsAndRoundTrips() {
        val header = HeaderModel(appId = 7, packageName = "com.bradelin.recordelf", isVPN = true, timestamp = 5L)
        val json = Json.encodeToString(HeaderModelSerializer, header)
        // The expected text fixes both which fields appear and the order they appear in.
        assertEquals("""{"appId":7,"timestamp":5,"isVPN":true,"packageName":"com.bradelin.recordelf"}""", json)
        assertEquals(header, Json.decodeFromString(HeaderModelSerializer, json))
    }

    @Test(expected = MissingFieldException::class)
    fun adPriorityRequestWithoutSceneIsRejected() {
        Json.decodeFromString(AdPriorityRequestModelSerializer, """{"adType":"splash","platforms":["a"]}""")
    }

    @Test
    fun adPriorityRequestRoundTrips() {
        val request = AdPriorityRequestModel(arrayListOf("a", "b"), 3)
        val json = Json.encodeToString(AdPriorityRequestModelSerializer, request)
        // adType was left at its default, so it is missing from the encoded text.
        assertFalse(json.contains("adType"))
        assertEquals(request, Json.decodeFromString(AdPriorityRequestModelSerializer, json))
        val product = ProductsModel(1, 2.5, "pro", "all")
        assertEquals(product, Json.decodeFromString<ProductsModel>(Json.encodeToString(product)))
    }
}
