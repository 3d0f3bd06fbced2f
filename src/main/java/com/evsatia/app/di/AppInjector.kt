/*
 * Builds the app's object graph by hand, from HTTP clients and JSON mapping up through
 * repositories, use cases, data holders and the view model factories that screens ask for. Each
 * factory request builds a fresh factory and fresh presentation mappers. The four list data
 * holders are instead created lazily, once, and then shared by every factory that takes them.
 * Under them, each use case gets its own repository, mapper chain and Retrofit service. The first
 * request for a holder is what triggers building that whole chain.
 */
package com.evsatia.app.di

import android.content.Context

import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentationMapper
import com.evsatia.app.presentation.CategoriesDataHolder
import com.evsatia.app.presentation.EventColorCategoryMapper
import com.evsatia.app.presentation.EventListPresentationDateMapper
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.EventListTitleDateMapper
import com.evsatia.app.presentation.EventPresentationCategoryMapper
import com.evsatia.app.presentation.EventPresentationDateMapper
import com.evsatia.app.presentation.EventPresentationMapper
import com.evsatia.app.presentation.EventResponseListPresentationMapper
import com.evsatia.app.presentation.EventShareTextMapper
import com.evsatia.app.presentation.EventsDataHolder
import com.evsatia.app.presentation.EventsDayOrderingMapper
import com.evsatia.app.presentation.FilteredVideosDataHolder
import com.evsatia.app.presentation.FutureEventsMutator
import com.evsatia.app.presentation.OrganizersDataHolder
import com.evsatia.app.presentation.VideoFilter
import com.evsatia.app.presentation.VideoFilterCategoryMapper
import com.evsatia.app.presentation.VideoFilterOrganizerMapper
import com.evsatia.app.presentation.VideosDataHolder
import com.evsatia.app.ui.calendar.CalendarViewModelFactory
import com.evsatia.app.ui.detail.EventDetailViewModelFactory
import com.evsatia.app.ui.events.EventListViewModelFactory
import com.evsatia.app.ui.videos.FilteredVideosViewModelFactory
import com.evsatia.app.ui.videos.VideosFilterViewModelFactory
import com.evsatia.app.ui.videos.VideosViewModelFactory
import com.evsatia.app.utils.Constants
import com.evsatia.domain.repository.CategoriesRepository
import com.evsatia.domain.repository.EventsRepository
import com.evsatia.domain.repository.OrganizersRepository
import com.evsatia.domain.usecase.GetCategoriesUseCase
import com.evsatia.domain.usecase.GetEventUseCase
import com.evsatia.domain.usecase.GetFilteredVideosUseCase
import com.evsatia.domain.usecase.GetFutureEventsUseCase
import com.evsatia.domain.usecase.GetOrganizersUseCase
import com.evsatia.domain.usecase.GetRelatedEventsUseCase
import com.evsatia.domain.usecase.GetVideosUseCase
import com.evsatia.repository.api.CategoriesService
import com.evsatia.repository.api.EventsService
import com.evsatia.repository.api.OrganizersService
import com.evsatia.repository.api.ServiceCreator
import com.evsatia.repository.mapper.ApiDateMapper
import com.evsatia.repository.mapper.CategoriesResponseMapper
import com.evsatia.repository.mapper.CategoryMapper
import com.evsatia.repository.mapper.EventDescriptionMutator
import com.evsatia.repository.mapper.EventMapper
import com.evsatia.repository.mapper.EventResponseMapper
import com.evsatia.repository.mapper.ImageMapper
import com.evsatia.repository.mapper.OrganizerAcronymMapper
import com.evsatia.repository.mapper.OrganizerMapper
import com.evsatia.repository.mapper.OrganizersResponseMapper
import com.evsatia.repository.mapper.VideoMapper
import com.evsatia.repository.repository.CategoriesRepositoryImpl
import com.evsatia.repository.repository.EventsRepositoryImpl
import com.evsatia.repository.repository.OrganizersRespositoryImpl
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Being an object, this is one instance for the process; the suppression silences a
 * static-analysis limit on function count, which grows with each injected type.
 */
@Suppress("TooManyFunctions")
object AppInjector {

    /**
     * The events API's base URL: the system property evsatia.api.url, else the production API.
     */
    private val apiBaseUrl: String
        get() = System.getProperty("evsatia.api.url", "https://www.events-app.example/wp-json/tribe/events/v1/")

    /**
     * The calendar and event list factories both receive the same EventsDataHolder instance. The
     * presentation and ordering mappers are new on every call.
     */
    fun injectCalendarViewModelFactory(context: Context): CalendarViewModelFactory =
        CalendarViewModelFactory(
            injectEventsDataHolder(),
            FutureEventsMutator(),
            CalendarDayPresentationMapper(),
            injectEventListPresentationMapper(context),
            EventsDayOrderingMapper()
        )

    /**
     * selectedDate is passed through unchanged as the factory's last argument;
     * EventListTitleDateMapper is the extra mapper here that takes the Context.
     */
    fun injectEventListViewModelFactory(
        context: Context,
        selectedDate: CalendarDate
    ): EventListViewModelFactory =
        EventListViewModelFactory(
            injectEventsDataHolder(),
            injectEventListPresentationMapper(context),
            EventListTitleDateMapper(context),
            EventsDayOrderingMapper(),
            selectedDate
        )

    /**
     * Unlike the list screens, the detail factory takes use cases directly rather than a shared
     * holder, so each call builds its own GetEventUseCase and GetRelatedEventsUseCase over
     * separate repositories. Related events reuse the list presentation mapper, wrapped in
     * EventResponseListPresentationMapper.
     */
    fun injectEventDetailViewModelFactory(context: Context): EventDetailViewModelFactory =
        EventDetailViewModelFactory(
            injectGetEventUseCase(),
            injectGetRelatedEventsUseCase(),
            EventPresentationMapper(
                EventColorCategoryMapper(context),
                EventPresentationCategoryMapper(),
                EventPresentationDateMapper(context),
                EventShareTextMapper()
            ),
            EventResponseListPresentationMapper(injectEventListPresentationMapper(context))
        )

    /**
     * Returns the shared lazy holder; the first call builds GetFutureEventsUseCase with its
     * repository and Retrofit service.
     */
    fun injectEventsDataHolder(): EventsDataHolder = eventsDataHolder

    fun injectVideosDataHolder(): VideosDataHolder = videosDataHolder

    /**
     * The videos holder is shared with every other caller, while the mapper is built per call from
     * the given Context.
     */
    fun injectVideosViewModelFactory(context: Context) =
        VideosViewModelFactory(injectVideosDataHolder(), injectEventListPresentationMapper(context))

    /**
     * Return types are inferred; this and the organizers accessor also hand out shared lazy
     * instances.
     */
    fun injectCategoriesDataHolder() = categoriesDataHolder

    fun injectOrganizersDataHolder() = organizersDataHolder

    /**
     * internal keeps this inside the module; categories and organizers come from the shared
     * holders, so the same instances serve every filter screen.
     */
    internal fun injectVideosFilterViewModelFactory() =
        VideosFilterViewModelFactory(
            injectCategoriesDataHolder(),
            injectOrganizersDataHolder(),
            VideoFilterCategoryMapper(),
            VideoFilterOrganizerMapper()
        )

    /**
     * Each call builds a new FilteredVideosDataHolder rather than a shared one, tied to the three
     * filters given. listOfNotNull keeps the non-null filters in activity, category, organizer
     * order: with activity null, category A and organizer B the factory gets [A, B]. If all three
     * are null the list is empty.
     */
    fun injectFilteredVideosViewModelFactory(
        context: Context,
        activityFilter: VideoFilter?,
        categoryFilter: VideoFilter?,
        organizerFilter: VideoFilter?
    ) =
        FilteredVideosViewModelFactory(
            FilteredVideosDataHolder(
                injectGetFilteredVideosUseCase(),
                activityFilter,
                categoryFilter,
                organizerFilter
            ),
            listOfNotNull(activityFilter, categoryFilter, organizerFilter),
            injectEventListPresentationMapper(context)
        )

    /**
     * lazy synchronizes its first initialization by default, so concurrent first calls still
     * create a single holder.
     */
    private val eventsDataHolder: EventsDataHolder by lazy {
        EventsDataHolder(
            injectGetEventsUseCase()
        )
    }

    /**
     * Created on first use, over a GetVideosUseCase with its own events repository.
     */
    private val videosDataHolder: VideosDataHolder by lazy {
        VideosDataHolder(injectGetVideosUseCase())
    }

    /**
     * One holder for the process, created on first request.
     */
    private val categoriesDataHolder: CategoriesDataHolder by lazy {
        CategoriesDataHolder(
            injectGetCategoriesUseCase()
        )
    }

    /**
     * Same lazy pattern; its repository and service are built only when this holder is first read.
     */
    private val organizersDataHolder: OrganizersDataHolder by lazy {
        OrganizersDataHolder(
            injectGetOrganizersUseCase()
        )
    }

    /**
     * Nothing is cached here: every call makes a new use case and repository, and only the lazy
     * holder keeps one alive.
     */
    internal fun injectGetEventsUseCase(): GetFutureEventsUseCase {
        return GetFutureEventsUseCase(injectEventsRepository())
    }

    /**
     * Called once per detail factory, so each detail screen gets a new repository and Retrofit
     * service.
     */
    private fun injectGetEventUseCase(): GetEventUseCase {
        return GetEventUseCase(injectEventsRepository())
    }

    internal fun injectGetVideosUseCase(): GetVideosUseCase {
        return GetVideosUseCase(injectEventsRepository())
    }

    /**
     * Like the events use cases, this builds a new repository and service on each call.
     */
    internal fun injectGetCategoriesUseCase(): GetCategoriesUseCase =
        GetCategoriesUseCase(injectCategoriesRepository())

    internal fun injectGetOrganizersUseCase(): GetOrganizersUseCase =
        GetOrganizersUseCase(injectOrganizersRepository())

    /**
     * Each filtered videos factory gets its own use case and repository through this.
     */
    private fun injectGetFilteredVideosUseCase() = GetFilteredVideosUseCase(injectEventsRepository())

    private fun injectGetRelatedEventsUseCase() = GetRelatedEventsUseCase(injectEventsRepository())

    /**
     * EventResponseMapper and EventsRepositoryImpl receive separate EventMapper instances from two
     * injectEventMapper calls, not one shared mapper. ApiDateMapper is given
     * Constants.SPANISH_LOCALE.
     */
    private fun injectEventsRepository(): EventsRepository {
        return EventsRepositoryImpl(
            injectEventsService(),
            EventResponseMapper(injectEventMapper()),
            injectEventMapper(),
            ApiDateMapper(Constants.SPANISH_LOCALE)
        )
    }

    private fun injectCategoriesRepository(): CategoriesRepository =
        CategoriesRepositoryImpl(injectCategoriesService(), CategoriesResponseMapper(CategoryMapper()))

    /**
     * OrganizerAcronymMapper nested in OrganizerMapper is the same chain EventMapper builds for an
     * event's organizers.
     */
    private fun injectOrganizersRepository(): OrganizersRepository =
        OrganizersRespositoryImpl(injectOrganizersService(), OrganizersResponseMapper(OrganizerMapper(OrganizerAcronymMapper())))

    /**
     * A fresh mapper tree per call; category and organizer mappers are the same types the
     * categories and organizers repositories use.
     */
    private fun injectEventMapper(): EventMapper {
        return EventMapper(
            CategoryMapper(),
            OrganizerMapper(OrganizerAcronymMapper()),
            EventDescriptionMutator(),
            ImageMapper(),
            VideoMapper()
        )
    }

    /**
     * Used by the calendar, event list, videos, filtered videos and detail factories; only the
     * colour and list date mappers receive the Context.
     */
    private fun injectEventListPresentationMapper(context: Context): EventListPresentationMapper {
        return EventListPresentationMapper(
            EventColorCategoryMapper(context),
            EventPresentationCategoryMapper(),
            EventListPresentationDateMapper(context)
        )
    }

    private fun injectEventsService(): EventsService {
        // ServiceCreator's timeout values are read as milliseconds. The logging interceptor at
        // BODY level logs request and response lines, headers and bodies of every call.
        val builder = OkHttpClient().newBuilder().connectTimeout(ServiceCreator.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(ServiceCreator.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        // LOWER_CASE_WITH_UNDERSCORES maps a Kotlin field such as startDate to the JSON key
        // start_date; setDateFormat makes Gson read and write Date fields with API_DATE_PATTERN.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat(ServiceCreator.API_DATE_PATTERN).create()
        // apiBaseUrl is read each time a service is built, so the system property must be set
        // before the first holder or factory is used. Retrofit rejects a base URL without a
        // trailing slash. The RxJava2 adapter lets service methods return RxJava 2 types.
        return Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(builder.build())
            .build().create(EventsService::class.java)
    }

    /**
     * Same client, Gson and Retrofit setup as injectEventsService, with only the service interface
     * differing; a change to timeouts, logging or naming policy has to be repeated in all three
     * builders.
     */
    private fun injectCategoriesService(): CategoriesService {
        val builder = OkHttpClient().newBuilder().connectTimeout(ServiceCreator.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(ServiceCreator.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat(ServiceCreator.API_DATE_PATTERN).create()
        return Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(builder.build())
            .build().create(CategoriesService::class.java)
    }

    /**
     * Third copy of that setup; organizer JSON goes through the same underscore naming policy and
     * date pattern as events.
     */
    private fun injectOrganizersService(): OrganizersService {
        val builder = OkHttpClient().newBuilder().connectTimeout(ServiceCreator.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(ServiceCreator.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat(ServiceCreator.API_DATE_PATTERN).create()
        return Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(builder.build())
            .build().create(OrganizersService::class.java)
    }

}
