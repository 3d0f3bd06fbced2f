/*
 * Replaces a known full university name with its short acronym using a fixed lookup table, leaving
 * any other organizer name unchanged.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mutator

/**
 * Mapper for Acronyms of public schools of Andalusia.
 * A full school's name like 'Universidad de Sevilla' will be converted to the acronym 'US'.
 */
class OrganizerAcronymMapper : Mutator<String> {

    /**
     * Keys must match the incoming name exactly, including case, spacing and accented letters; a
     * name with extra words or a different spelling gets no acronym.
     */
    private val acronymMap = mapOf(
        SCHOOL_SEVILLA to SCHOOL_SEVILLA_ACRONYM,
        SCHOOL_CADIZ to SCHOOL_CADIZ_ACRONYM,
        SCHOOL_ALMERIA to SCHOOL_ALMERIA_ACRONYM,
        SCHOOL_CORDOBA to SCHOOL_CORDOBA_ACRONYM,
        SCHOOL_GRANADA to SCHOOL_GRANADA_ACRONYM,
        SCHOOL_HUELVA to SCHOOL_HUELVA_ACRONYM,
        SCHOOL_ANDALUCIA to SCHOOL_ANDALUCIA_ACRONYM,
        SCHOOL_JAEN to SCHOOL_JAEN_ACRONYM,
        SCHOOL_MALAGA to SCHOOL_MALAGA_ACRONYM,
        SCHOOL_PABLO_DE_OLAVIDE to SCHOOL_PABLO_DE_OLAVIDE_ACRONYM
    )

    /**
     * Lookup is by whole string: "Universidad de Sevilla" gives "US", while "universidad de
     * sevilla" has no key and is returned as is, so the result is never null.
     */
    override fun map(input: String): String = acronymMap[input] ?: input

    companion object {
        /**
         * Each name constant pairs with the acronym constant below it; adding a school needs both
         * constants and a new entry in acronymMap.
         */
        private const val SCHOOL_SEVILLA = "Universidad de Sevilla"
        private const val SCHOOL_SEVILLA_ACRONYM = "US"
        private const val SCHOOL_CADIZ = "Universidad de Cádiz"
        private const val SCHOOL_CADIZ_ACRONYM = "UCA"
        private const val SCHOOL_ALMERIA = "Universidad de Almería"
        private const val SCHOOL_ALMERIA_ACRONYM = "UAL"
        private const val SCHOOL_CORDOBA = "Universidad de Córdoba"
        private const val SCHOOL_CORDOBA_ACRONYM = "UCO"
        private const val SCHOOL_GRANADA = "Universidad de Granada"
        private const val SCHOOL_GRANADA_ACRONYM = "UGR"
        private const val SCHOOL_HUELVA = "Universidad de Huelva"
        private const val SCHOOL_HUELVA_ACRONYM = "UHU"
        private const val SCHOOL_ANDALUCIA = "Universidad Internacional de Andalucía"
        private const val SCHOOL_ANDALUCIA_ACRONYM = "UNIA"
        private const val SCHOOL_JAEN = "Universidad de Jaén"
        private const val SCHOOL_JAEN_ACRONYM = "UJA"
        private const val SCHOOL_MALAGA = "Universidad de Málaga"
        private const val SCHOOL_MALAGA_ACRONYM = "UMA"
        private const val SCHOOL_PABLO_DE_OLAVIDE = "Universidad Pablo de Olavide"
        private const val SCHOOL_PABLO_DE_OLAVIDE_ACRONYM = "UPO"
    }
}
