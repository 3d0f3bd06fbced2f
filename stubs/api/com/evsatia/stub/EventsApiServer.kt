// Stand-in for the events API (a WordPress events server that can't be had here). It serves
// GET events, events/{id}, categories and organizers under /wp-json/tribe/events/v1/, computing every
// reply from a JSON data file in the API's own shape, and a plain placeholder PNG under /images/.
package com.evsatia.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.Executors

/**
 * The data's dates move by whole days so that its "reference_day" falls on today. The token
 * ${server} in the data stands for this server's address.
 */
class EventsApiServer(port: Int = 0) {

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
  private val gson = GsonBuilder().serializeNulls().create()

  @Volatile private var events: List<JsonObject> = emptyList()
  @Volatile private var categories: List<JsonElement> = emptyList()
  @Volatile private var organizers: List<JsonElement> = emptyList()

  val address: String
    get() = "http://127.0.0.1:${server.address.port}"

  val baseUrl: String
    get() = "$address$API_PATH"

  init {
    server.executor = Executors.newCachedThreadPool()
    server.createContext("/") { exchange ->
      try {
        handle(exchange)
      } catch (e: Exception) {
        respond(exchange, 500, "application/json", """{"message":"${e.message}"}""".toByteArray())
      }
    }
  }

  fun start(): EventsApiServer = apply { server.start() }

  fun stop() = server.stop(0)

  /**
   * Replaces the data that every later reply is computed from.
   */
  fun load(dataJson: String): EventsApiServer = apply {
    val data = JsonParser.parseString(dataJson.replace("\${server}", address)).asJsonObject
    val shift = data.get("reference_day")?.let { ChronoUnit.DAYS.between(LocalDate.parse(it.asString), LocalDate.now()) } ?: 0L
    events = data.list("events").map { element ->
      element.asJsonObject.deepCopy().apply {
        listOf("start_date", "end_date").filter { has(it) && !get(it).isJsonNull }.forEach { key ->
          addProperty(key, LocalDateTime.parse(get(key).asString, DATE_FORMAT).plusDays(shift).format(DATE_FORMAT))
        }
      }
    }
    categories = data.list("categories")
    organizers = data.list("organizers")
  }

  private fun JsonObject.list(key: String): List<JsonElement> = getAsJsonArray(key)?.toList() ?: emptyList()

  private fun handle(exchange: HttpExchange) {
    val path = exchange.requestURI.path
    val query = parseQuery(exchange.requestURI.rawQuery)
    // The request method is never checked, so a POST gets the same reply as a GET. In WordPress, a
    // REST route registered only for GET answers other methods with a rest_no_route 404.
    when {
      // Any path under /images/ gets the same placeholder PNG whatever file it names, unlike a
      // real media server, which serves the stored file or a 404.
      path.startsWith("/images/") -> respond(exchange, 200, "image/png", PLACEHOLDER_PNG)
      path == "${API_PATH}events" -> respondJson(exchange, page(filterEvents(query), query, "events"))
      path.startsWith("${API_PATH}events/") -> {
        val id = path.removePrefix("${API_PATH}events/").toIntOrNull()
        val event = events.firstOrNull { it.get("id")?.asInt == id }
        if (event != null) respondJson(exchange, event) else respond(exchange, 404, "application/json",
          """{"code":"rest_event_not_found","message":"The requested event ID does not exist."}""".toByteArray())
      }
      path == "${API_PATH}categories" -> respondJson(exchange, page(categories, query, "categories"))
      path == "${API_PATH}organizers" -> respondJson(exchange, page(organizers, query, "organizers"))
      else -> respond(exchange, 404, "application/json", """{"code":"rest_no_route"}""".toByteArray())
    }
  }

  /**
   * start_date and end_date keep the events whose span overlaps the window; search looks in the
   * title and description ignoring case; categories and organizer keep events having any given id.
   */
  private fun filterEvents(query: Map<String, List<String>>): List<JsonObject> {
    val windowStart = query["start_date"]?.firstOrNull()?.let { LocalDateTime.parse(it, DATE_FORMAT) }
    val windowEnd = query["end_date"]?.firstOrNull()?.let { LocalDateTime.parse(it, DATE_FORMAT) }
    val search = query["search"]?.firstOrNull()?.lowercase()
    val categoryIds = query["categories"]?.map { it.toInt() }
    val organizerIds = query["organizer"]?.map { it.toInt() }
    return events.filter { event ->
      val start = event.date("start_date")
      val end = event.date("end_date") ?: start
      (windowStart == null || (end != null && !end.isBefore(windowStart))) &&
        (windowEnd == null || (start != null && !start.isAfter(windowEnd))) &&
        (search == null || listOf("title", "description").any { event.text(it).lowercase().contains(search) }) &&
        (categoryIds == null || event.ids("categories").any { it in categoryIds }) &&
        (organizerIds == null || event.ids("organizer").any { it in organizerIds })
    }
  }

  private fun JsonObject.date(key: String): LocalDateTime? =
    get(key)?.takeUnless { it.isJsonNull }?.let { LocalDateTime.parse(it.asString, DATE_FORMAT) }

  private fun JsonObject.text(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

  private fun JsonObject.ids(key: String): List<Int> =
    getAsJsonArray(key)?.map { it.asJsonObject.get("id").asInt } ?: emptyList()

  private fun page(items: List<JsonElement>, query: Map<String, List<String>>, key: String): JsonObject {
    val perPage = query["per_page"]?.firstOrNull()?.toInt() ?: DEFAULT_PER_PAGE
    val page = query["page"]?.firstOrNull()?.toInt() ?: 1
    return JsonObject().apply {
      add(key, JsonArray().apply { items.drop((page - 1) * perPage).take(perPage).forEach { add(it) } })
      addProperty("total", items.size)
      addProperty("total_pages", (items.size + perPage - 1) / perPage)
    }
  }

  private fun parseQuery(rawQuery: String?): Map<String, List<String>> =
    (rawQuery ?: "").split("&").filter { it.contains("=") }
      .map { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
      .groupBy({ it.first }, { it.second })

  private fun respondJson(exchange: HttpExchange, body: JsonElement) =
    respond(exchange, 200, "application/json; charset=UTF-8", gson.toJson(body).toByteArray())

  private fun respond(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
    exchange.responseHeaders.add("Content-Type", contentType)
    exchange.sendResponseHeaders(status, body.size.toLong())
    exchange.responseBody.use { it.write(body) }
  }

  companion object {
    const val API_PATH = "/wp-json/tribe/events/v1/"
    const val SAMPLE_DATA = "stubs/api/sample-data.json"
    private const val DEFAULT_PER_PAGE = 10
    /**
     * A 64 by 64 solid grey PNG.
     */
    private val PLACEHOLDER_PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAUElEQVR42u3PMQ0AAAgDsPm/EMGNRiRwkzSpgaZ6XouAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAwGUB6BQhwyWjew4AAAAASUVORK5CYII=")
    private val DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * Runs the stand-in alone: arguments are the port (8080 by default) and the data file.
     */
    @JvmStatic
    fun main(args: Array<String>) {
      val server = EventsApiServer(args.getOrNull(0)?.toInt() ?: 8080)
      server.load(File(args.getOrNull(1) ?: SAMPLE_DATA).readText()).start()
      println("Events API stand-in at ${server.baseUrl}")
    }
  }
}
