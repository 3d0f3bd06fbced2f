/*
 * Builds JSON strings in the events API's shape for tests to pass to launch or startMain. event
 * writes one event whose dates are day offsets from a fixed reference day, with its categories and
 * organizer embedded. data wraps a list of such events with the reference day and every known
 * category and organizer.
 */
package com.evsatia.app

import java.time.LocalDate

/**
 * Data that a test owns, in the events API's shape: events dated by days from today.
 */
object TestData {
  /**
   * Day offsets in event are added to this date.
   */
  private val reference = LocalDate.of(2030, 1, 10)

  /**
   * Each id maps to its name and parent id; parent 0 marks the top, and 50 is the parent of 2, 7
   * and 5.
   */
  val categories = mapOf(50 to ("Actividades" to 0), 2 to ("Música" to 50), 7 to ("Artes escénicas" to 50),
    5 to ("Ciencia" to 50), 101 to ("Teatro" to 7), 103 to ("Conciertos" to 2))
  val organizers = mapOf(201 to "Universidad de Sevilla", 202 to "Universidad de Cádiz")

  /**
   * getValue throws for an id missing from the map.
   */
  private fun category(id: Int) = """{"id":$id,"name":"${categories.getValue(id).first}","parent":${categories.getValue(id).second}}"""

  private fun organizer(id: Int) = """{"id":$id,"organizer":"${organizers.getValue(id)}"}"""

  fun event(
    id: Int, title: String, day: Int, start: String = "10:00", endDay: Int = day, end: String = "12:00",
    categories: List<Int> = listOf(2), organizer: Int = 201, video: Boolean = false, share: Boolean = true,
    description: String = "Descripción de $title"
  ): String {
    // With video, a <video> tag whose source url uses the event id is appended, and Gson escapes
    // the whole text.
    val text = description + if (video) """<video controls><source src="http://videos.example/$id.mp4" type="video/mp4" /></video>""" else ""
    // ${'$'} writes a literal ${server} into the image urls; share = false writes a JSON null url.
    return """{"id":$id,"title":"$title","description":${com.google.gson.Gson().toJson(text)},
      "url":${if (share) "\"http://events.example/$id/\"" else "null"},
      "start_date":"${reference.plusDays(day.toLong())} $start:00","end_date":"${reference.plusDays(endDay.toLong())} $end:00",
      "image":{"url":"${'$'}{server}/images/$id.png","sizes":{"thumbnail":{"url":"${'$'}{server}/images/$id-t.png"}}},
      "categories":[${categories.joinToString(",") { category(it) }}],"venue":{"venue":"Sala $id"},"organizer":[${organizer(organizer)}]}"""
  }

  fun data(vararg events: String) = data(events.toList())

  /**
   * Every category and organizer is listed, whether or not an event uses it.
   */
  fun data(events: List<String>) = """{"reference_day":"$reference",
    "categories":[${categories.keys.joinToString(",") { category(it) }}],
    "organizers":[${organizers.keys.joinToString(",") { organizer(it) }}],
    "events":[${events.joinToString(",")}]}"""
}
