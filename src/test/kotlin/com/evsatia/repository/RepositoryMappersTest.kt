/*
 * Checks the repository mappers one by one and then together. The single checks cover pulling the
 * video URL out of an event description, stripping the video tag from that description, turning
 * organizer names into acronyms and writing dates for the API. The last test builds EventMapper
 * from those same mappers, so its results follow from the earlier checks plus the JSON field
 * layout.
 */
package com.evsatia.repository

import com.evsatia.repository.mapper.ApiDateMapper
import com.evsatia.repository.mapper.CategoryMapper
import com.evsatia.repository.mapper.EventDescriptionMutator
import com.evsatia.repository.mapper.EventMapper
import com.evsatia.repository.mapper.ImageMapper
import com.evsatia.repository.mapper.OrganizerAcronymMapper
import com.evsatia.repository.mapper.OrganizerMapper
import com.evsatia.repository.mapper.VideoMapper
import com.evsatia.repository.model.EventsResponseData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.GregorianCalendar
import java.util.Locale

class RepositoryMappersTest {

  private val described = "<p>Antes</p><video controls><source src=\"http://host/v.mp4\" type=\"video/mp4\" /></video><p>Después</p>"

  @Test
  fun theVideoTagGivesTheVideoUrlAndIsStrippedFromTheDescription() {
    assertEquals("http://host/v.mp4", VideoMapper().map(described))
    assertEquals("<p>Antes</p><p>Después</p>", EventDescriptionMutator().map(described))
    assertNull(VideoMapper().map("<p>Sin vídeo</p>"))
    // A tag with a relative src and without controls or type also gives null.
    assertNull(VideoMapper().map("<video><source src=\"v.mp4\" /></video>"))
    assertEquals("<p>Sin vídeo</p>", EventDescriptionMutator().map("<p>Sin vídeo</p>"))
  }

  @Test
  fun organizersGetTheirAcronymAndUnknownNamesStayWhole() {
    val acronyms = OrganizerAcronymMapper()
    assertEquals("US", acronyms.map("Universidad de Sevilla"))
    assertEquals("UCA", acronyms.map("Universidad de Cádiz"))
    assertEquals("UNIA", acronyms.map("Universidad Internacional de Andalucía"))
    // Without the accent the name is not recognised and comes back unchanged.
    assertEquals("Universidad de Cadiz", acronyms.map("Universidad de Cadiz"))
  }

  @Test
  fun apiDatesAreWrittenWithTheHourOfTheDay() {
    // Month 11 is December, since GregorianCalendar counts months from 0. Hour 18 must stay 18,
    // not 06.
    val evening = GregorianCalendar(2026, 11, 17, 18, 30, 5).time
    assertEquals("2026-12-17 18:30:05", ApiDateMapper(Locale("es", "ES")).map(evening))
  }

  @Test
  fun anApiEventMapsToTheDomainEvent() {
    // Uses the same key naming and date pattern as the API JSON, so snake_case keys fill camelCase
    // fields and dates parse in the default time zone.
    val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
      .setDateFormat("yyyy-MM-dd HH:mm:ss").create()
    // toJson quotes and escapes the HTML so that it can sit inside the JSON text.
    val json = """{"events":[{"id":7,"title":"T","url":"http://share","description":${gson.toJson(described)},
      "start_date":"2026-12-17 12:30:00","end_date":"2026-12-18 19:00:00","venue":{"venue":"Aula"},
      "image":{"url":"http://i/big.png","sizes":{"thumbnail":{"url":"http://i/small.png"}}},
      "categories":[{"id":2,"name":"Música","parent":50}],
      "organizer":[{"id":1,"organizer":"Universidad de Sevilla"},{"id":2,"organizer":"Universidad de Cádiz"}]}],
      "total":1,"total_pages":1}"""
    val data = gson.fromJson(json, EventsResponseData::class.java).events!!.single()
    val event = EventMapper(CategoryMapper(), OrganizerMapper(OrganizerAcronymMapper()), EventDescriptionMutator(),
      ImageMapper(), VideoMapper()).map(data)
    assertEquals("<p>Antes</p><p>Después</p>", event.description)
    assertEquals("http://host/v.mp4", event.videoUrl)
    assertEquals("http://share", event.shareUrl)
    assertEquals("Aula", event.venue)
    // The event has two organizers, and the first one's acronym is expected.
    assertEquals("US", event.organizer!!.acronym)
    assertEquals(50, event.categories!!.single().parentId)
    assertEquals("http://i/small.png", event.image!!.thumbnailUrl)
    // Seconds default to 0, matching 12:30:00, and both sides use the default time zone.
    assertEquals(GregorianCalendar(2026, 11, 17, 12, 30).time, event.startDate)
  }
}
