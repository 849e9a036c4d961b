/*
 * Maps numeric country ids to fixed upper-case name strings and groups several small static
 * helpers: two arithmetic combinations for int and float, StringBuilder appenders, and a call that
 * registers an algorithm on a Bouncy Castle ConfigurableProvider. countryName runs a chain of
 * equality tests over the contiguous ids 1 to 255, and countryIds passes that same upper bound to
 * ScanVibrator.idsUpTo, so the two must change together. The helpers share no state and can be
 * called in any order. Each helper that takes a StringBuilder changes the caller's builder in
 * place and returns a snapshot of its contents, so later appends to that builder do not alter a
 * string already returned.
 */
package app.codes;

import scanner.ScanVibrator;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Declares only static methods and no fields, so nothing here keeps data between calls.
 */
public final class CountryLookup {

    /**
     * Tests the id against each value from 1 upward and returns at the first match. The number of
     * comparisons grows with the id: 3 gives "ALGERIA" after three tests, and 255 gives "ZIMBABWE"
     * only after all 255. Ids 0, any negative value and anything above 255 match no branch and
     * reach the throw at the end. The names use upper case with underscores instead of spaces, for
     * example "BOSNIA_AND_HERZEGOVINA", so callers that compare or parse them must use that exact
     * form.
     */
    public static String countryName(int country) {
        // Id 1 gives the marker "NONE" rather than a place name, so a caller can treat 1 as "no
        // country" while the valid ids remain gap-free from 1.
        if (country == 1) {
            return "NONE";
        }
        // Ids 2 to 84 follow the alphabetical order of their names, from "ALBANIA" to "VIETNAM".
        // The later ranges restart that order, so sorting by id does not sort by name.
        if (country == 2) {
            return "ALBANIA";
        }
        if (country == 3) {
            return "ALGERIA";
        }
        if (country == 4) {
            return "ARGENTINA";
        }
        if (country == 5) {
            return "AUSTRALIA";
        }
        if (country == 6) {
            return "AUSTRIA";
        }
        if (country == 7) {
            return "AZERBAIJAN";
        }
        if (country == 8) {
            return "BAHRAIN";
        }
        if (country == 9) {
            return "BANGLADESH";
        }
        if (country == 10) {
            return "BELGIUM";
        }
        if (country == 11) {
            return "BOSNIA_AND_HERZEGOVINA";
        }
        if (country == 12) {
            return "BRUNEI";
        }
        if (country == 13) {
            return "BULGARIA";
        }
        if (country == 14) {
            return "CAMBODIA";
        }
        if (country == 15) {
            return "CANADA";
        }
        if (country == 16) {
            return "CHILE";
        }
        if (country == 17) {
            return "COLOMBIA";
        }
        if (country == 18) {
            return "COSTA_RICA";
        }
        if (country == 19) {
            return "CROATIA";
        }
        if (country == 20) {
            return "CYPRUS";
        }
        if (country == 21) {
            return "CZECHIA";
        }
        if (country == 22) {
            return "DENMARK";
        }
        if (country == 23) {
            return "DOMINICAN_REPUBLIC";
        }
        if (country == 24) {
            return "EGYPT";
        }
        if (country == 25) {
            return "ESTONIA";
        }
        if (country == 26) {
            return "FINLAND";
        }
        if (country == 27) {
            return "FRANCE";
        }
        if (country == 28) {
            return "GEORGIA";
        }
        if (country == 29) {
            return "GERMANY";
        }
        if (country == 30) {
            return "GHANA";
        }
        if (country == 31) {
            return "GREECE";
        }
        if (country == 32) {
            return "GUATEMALA";
        }
        if (country == 33) {
            return "HONG_KONG";
        }
        if (country == 34) {
            return "HUNGARY";
        }
        if (country == 35) {
            return "INDIA";
        }
        if (country == 36) {
            return "INDONESIA";
        }
        if (country == 37) {
            return "IRELAND";
        }
        if (country == 38) {
            return "ISRAEL";
        }
        if (country == 39) {
            return "ITALY";
        }
        if (country == 40) {
            return "JORDAN";
        }
        if (country == 41) {
            return "KAZAKHSTAN";
        }
        if (country == 42) {
            return "KENYA";
        }
        if (country == 43) {
            return "KOSOVO";
        }
        if (country == 44) {
            return "KUWAIT";
        }
        if (country == 45) {
            return "LATVIA";
        }
        if (country == 46) {
            return "LITHUANIA";
        }
        if (country == 47) {
            return "MALAYSIA";
        }
        if (country == 48) {
            return "MALDIVES";
        }
        if (country == 49) {
            return "MALTA";
        }
        if (country == 50) {
            return "MAURITIUS";
        }
        if (country == 51) {
            return "MEXICO";
        }
        if (country == 52) {
            return "MOROCCO";
        }
        if (country == 53) {
            return "NETHERLANDS";
        }
        if (country == 54) {
            return "NEW_ZEALAND";
        }
        if (country == 55) {
            return "NIGERIA";
        }
        if (country == 56) {
            return "PAKISTAN";
        }
        if (country == 57) {
            return "PANAMA";
        }
        if (country == 58) {
            return "PARAGUAY";
        }
        if (country == 59) {
            return "PHILIPPINES";
        }
        if (country == 60) {
            return "POLAND";
        }
        if (country == 61) {
            return "PORTUGAL";
        }
        if (country == 62) {
            return "PUERTO_RICO";
        }
        if (country == 63) {
            return "QATAR";
        }
        if (country == 64) {
            return "ROMANIA";
        }
        if (country == 65) {
            return "RUSSIA";
        }
        if (country == 66) {
            return "SAUDI_ARABIA";
        }
        if (country == 67) {
            return "SERBIA";
        }
        if (country == 68) {
            return "SINGAPORE";
        }
        if (country == 69) {
            return "SLOVAKIA";
        }
        if (country == 70) {
            return "SLOVENIA";
        }
        if (country == 71) {
            return "SOUTH_AFRICA";
        }
        if (country == 72) {
            return "SPAIN";
        }
        if (country == 73) {
            return "SWEDEN";
        }
        if (country == 74) {
            return "SWITZERLAND";
        }
        if (country == 75) {
            return "TAIWAN";
        }
        if (country == 76) {
            return "THAILAND";
        }
        if (country == 77) {
            return "TUNISIA";
        }
        if (country == 78) {
            return "TURKEY";
        }
        if (country == 79) {
            return "UAE";
        }
        if (country == 80) {
            return "UGANDA";
        }
        if (country == 81) {
            return "UK";
        }
        if (country == 82) {
            return "UKRAINE";
        }
        if (country == 83) {
            return "USA";
        }
        if (country == 84) {
            return "VIETNAM";
        }
        // Ids 85 to 92 ("BRAZIL", "NORWAY", "OMAN", "ECUADOR" and so on) are in no alphabetical
        // order. An id's position in this chain says nothing about where its name sorts.
        if (country == 85) {
            return "BRAZIL";
        }
        if (country == 86) {
            return "NORWAY";
        }
        if (country == 87) {
            return "OMAN";
        }
        if (country == 88) {
            return "ECUADOR";
        }
        if (country == 89) {
            return "EL_SALVADOR";
        }
        if (country == 90) {
            return "SRI_LANKA";
        }
        if (country == 91) {
            return "PERU";
        }
        if (country == 92) {
            return "URUGUAY";
        }
        // Ids 93 to 106 form a separate alphabetical run, from "BAHAMAS" to "VENEZUELA".
        if (country == 93) {
            return "BAHAMAS";
        }
        if (country == 94) {
            return "BERMUDA";
        }
        if (country == 95) {
            return "BOLIVIA";
        }
        if (country == 96) {
            return "CHINA";
        }
        // Not every entry is a sovereign state. 97 names a union and 113 names "ANTARCTICA", so
        // code that treats each result as a country should allow for such entries.
        if (country == 97) {
            return "EUROPEAN_UNION";
        }
        if (country == 98) {
            return "HAITI";
        }
        if (country == 99) {
            return "HONDURAS";
        }
        if (country == 100) {
            return "ICELAND";
        }
        if (country == 101) {
            return "JAPAN";
        }
        if (country == 102) {
            return "LUXEMBOURG";
        }
        if (country == 103) {
            return "MONTENEGRO";
        }
        if (country == 104) {
            return "NICARAGUA";
        }
        if (country == 105) {
            return "SOUTH_KOREA";
        }
        if (country == 106) {
            return "VENEZUELA";
        }
        // Ids 107 to 255 start another mostly alphabetical run at "AFGHANISTAN". Names such as
        // "ANDORRA" at 110 therefore sort before "ARGENTINA" at 4 even though their ids are far
        // larger.
        if (country == 107) {
            return "AFGHANISTAN";
        }
        if (country == 108) {
            return "ALAND_ISLANDS";
        }
        if (country == 109) {
            return "AMERICAN_SAMOA";
        }
        if (country == 110) {
            return "ANDORRA";
        }
        if (country == 111) {
            return "ANGOLA";
        }
        if (country == 112) {
            return "ANGUILLA";
        }
        if (country == 113) {
            return "ANTARCTICA";
        }
        if (country == 114) {
            return "ANTIGUA_AND_BARBUDA";
        }
        if (country == 115) {
            return "ARMENIA";
        }
        if (country == 116) {
            return "ARUBA";
        }
        if (country == 117) {
            return "BAILIWICK_OF_GUERNSEY";
        }
        if (country == 118) {
            return "BAILIWICK_OF_JERSEY";
        }
        if (country == 119) {
            return "BARBADOS";
        }
        if (country == 120) {
            return "BELARUS";
        }
        if (country == 121) {
            return "BELIZE";
        }
        if (country == 122) {
            return "BENIN";
        }
        if (country == 123) {
            return "BHUTAN";
        }
        if (country == 124) {
            return "BONAIRE_SAINT_EUSTATIUS_AND_SABA";
        }
        if (country == 125) {
            return "BOTSWANA";
        }
        if (country == 126) {
            return "BOUVET_ISLAND";
        }
        if (country == 127) {
            return "BRITISH_INDIAN_OCEAN_TERRITORY";
        }
        if (country == 128) {
            return "BURKINA_FASO";
        }
        if (country == 129) {
            return "BURUNDI";
        }
        if (country == 130) {
            return "CAMEROON";
        }
        if (country == 131) {
            return "CAPE_VERDE";
        }
        if (country == 132) {
            return "CARIBBEAN_NETHERLANDS";
        }
        if (country == 133) {
            return "CAYMAN_ISLANDS";
        }
        if (country == 134) {
            return "CENTRAL_AFRICAN_REPUBLIC";
        }
        if (country == 135) {
            return "CHAD";
        }
        if (country == 136) {
            return "CHRISTMAS_ISLAND";
        }
        if (country == 137) {
            return "COCOS_ISLANDS";
        }
        if (country == 138) {
            return "COMOROS";
        }
        if (country == 139) {
            return "CONGO";
        }
        if (country == 140) {
            return "COOK_ISLANDS";
        }
        if (country == 141) {
            return "CUBA";
        }
        if (country == 142) {
            return "CURACAO";
        }
        if (country == 143) {
            return "DEMOCRATIC_REPUBLIC_OF_THE_CONGO";
        }
        if (country == 144) {
            return "DJIBOUTI";
        }
        if (country == 145) {
            return "DOMINICA";
        }
        if (country == 146) {
            return "EAST_TIMOR";
        }
        if (country == 147) {
            return "EQUATORIAL_GUINEA";
        }
        if (country == 148) {
            return "ERITREA";
        }
        if (country == 149) {
            return "ETHIOPIA";
        }
        if (country == 150) {
            return "FALKLAND_ISLANDS";
        }
        if (country == 151) {
            return "FAROE_ISLANDS";
        }
        if (country == 152) {
            return "FEDERATED_STATES_OF_MICRONESIA";
        }
        if (country == 153) {
            return "FIJI";
        }
        if (country == 154) {
            return "FRENCH_GUIANA";
        }
        if (country == 155) {
            return "FRENCH_POLYNESIA";
        }
        if (country == 156) {
            return "FRENCH_SOUTHERN_TERRITORIES";
        }
        if (country == 157) {
            return "GABON";
        }
        if (country == 158) {
            return "GAMBIA";
        }
        if (country == 159) {
            return "GIBRALTAR";
        }
        if (country == 160) {
            return "GREENLAND";
        }
        if (country == 161) {
            return "GRENADA";
        }
        if (country == 162) {
            return "GUADELOUPE";
        }
        if (country == 163) {
            return "GUAM";
        }
        if (country == 164) {
            return "GUINEA";
        }
        if (country == 165) {
            return "GUINEA_BISSAU";
        }
        if (country == 166) {
            return "GUYANA";
        }
        if (country == 167) {
            return "HEARD_ISLAND_AND_MCDONALD_ISLANDS";
        }
        if (country == 168) {
            return "IRAN";
        }
        if (country == 169) {
            return "IRAQ";
        }
        if (country == 170) {
            return "ISLE_OF_MAN";
        }
        if (country == 171) {
            return "IVORY_COAST";
        }
        if (country == 172) {
            return "JAMAICA";
        }
        if (country == 173) {
            return "KIRIBATI";
        }
        if (country == 174) {
            return "KYRGYZSTAN";
        }
        if (country == 175) {
            return "LAOS";
        }
        if (country == 176) {
            return "LEBANON";
        }
        if (country == 177) {
            return "LESOTHO";
        }
        if (country == 178) {
            return "LIBERIA";
        }
        if (country == 179) {
            return "LIBYA";
        }
        if (country == 180) {
            return "LIECHTENSTEIN";
        }
        if (country == 181) {
            return "MACAU";
        }
        if (country == 182) {
            return "MADAGASCAR";
        }
        if (country == 183) {
            return "MALAWI";
        }
        if (country == 184) {
            return "MALI";
        }
        if (country == 185) {
            return "MARSHALL_ISLANDS";
        }
        if (country == 186) {
            return "MARTINIQUE";
        }
        if (country == 187) {
            return "MAURITANIA";
        }
        if (country == 188) {
            return "MAYOTTE";
        }
        if (country == 189) {
            return "MOLDOVA";
        }
        if (country == 190) {
            return "MONACO";
        }
        if (country == 191) {
            return "MONGOLIA";
        }
        if (country == 192) {
            return "MONTSERRAT";
        }
        if (country == 193) {
            return "MOZAMBIQUE";
        }
        if (country == 194) {
            return "MYANMAR";
        }
        if (country == 195) {
            return "NAMIBIA";
        }
        if (country == 196) {
            return "NAURU";
        }
        if (country == 197) {
            return "NEPAL";
        }
        if (country == 198) {
            return "NEW_CALEDONIA";
        }
        if (country == 199) {
            return "NIGER";
        }
        if (country == 200) {
            return "NIUE";
        }
        if (country == 201) {
            return "NORFOLK_ISLAND";
        }
        if (country == 202) {
            return "NORTHERN_CYPRUS";
        }
        if (country == 203) {
            return "NORTHERN_MARIANA_ISLANDS";
        }
        if (country == 204) {
            return "NORTH_KOREA";
        }
        if (country == 205) {
            return "NORTH_MACEDONIA";
        }
        if (country == 206) {
            return "PALAU";
        }
        if (country == 207) {
            return "PALESTINE";
        }
        if (country == 208) {
            return "PAPUA_NEW_GUINEA";
        }
        if (country == 209) {
            return "PITCAIRN";
        }
        if (country == 210) {
            return "REUNION";
        }
        if (country == 211) {
            return "RWANDA";
        }
        if (country == 212) {
            return "SAINT_BARTHELEMY";
        }
        if (country == 213) {
            return "SAINT_HELENA_ASCENSION_AND_TRISTIAN_DA_CUNHA";
        }
        if (country == 214) {
            return "SAINT_KITTS_AND_NEVIS";
        }
        if (country == 215) {
            return "SAINT_LUCIA";
        }
        if (country == 216) {
            return "SAINT_MARTIN";
        }
        if (country == 217) {
            return "SAINT_PIERRE_AND_MIQUELON";
        }
        if (country == 218) {
            return "SAINT_VINCENT_AND_THE_GRENADINES";
        }
        if (country == 219) {
            return "SAMOA";
        }
        if (country == 220) {
            return "SAN_MARINO";
        }
        if (country == 221) {
            return "SAO_TOME_AND_PRINCIPE";
        }
        if (country == 222) {
            return "SENEGAL";
        }
        if (country == 223) {
            return "SEYCHELLES";
        }
        if (country == 224) {
            return "SIERRA_LEONE";
        }
        if (country == 225) {
            return "SINT_MAARTEN";
        }
        if (country == 226) {
            return "SOLOMON_ISLANDS";
        }
        if (country == 227) {
            return "SOMALIA";
        }
        if (country == 228) {
            return "SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS";
        }
        if (country == 229) {
            return "SOUTH_SUDAN";
        }
        if (country == 230) {
            return "SUDAN";
        }
        if (country == 231) {
            return "SURINAME";
        }
        if (country == 232) {
            return "SVALBARD_AND_JAN_MAYEN";
        }
        // "ESWATINI" at 233 falls between "SVALBARD_AND_JAN_MAYEN" and "SYRIA", which breaks the
        // alphabetical run here. Reordering the names would change what this id returns.
        if (country == 233) {
            return "ESWATINI";
        }
        if (country == 234) {
            return "SYRIA";
        }
        if (country == 235) {
            return "TAJIKISTAN";
        }
        if (country == 236) {
            return "TANZANIA";
        }
        if (country == 237) {
            return "TOGO";
        }
        if (country == 238) {
            return "TOKELAU";
        }
        if (country == 239) {
            return "TONGA";
        }
        if (country == 240) {
            return "TRINIDAD_AND_TOBAGO";
        }
        if (country == 241) {
            return "TURKMENISTAN";
        }
        if (country == 242) {
            return "TURKS_AND_CAICOS_ISLANDS";
        }
        if (country == 243) {
            return "TUVALU";
        }
        if (country == 244) {
            return "UNITED_STATES_MINOR_OUTLYING_ISLANDS";
        }
        if (country == 245) {
            return "UZBEKISTAN";
        }
        if (country == 246) {
            return "VANUATU";
        }
        if (country == 247) {
            return "VATICAN_CITY";
        }
        if (country == 248) {
            return "VIRGIN_ISLANDS_BRITISH";
        }
        if (country == 249) {
            return "VIRGIN_ISLANDS_US";
        }
        if (country == 250) {
            return "WALLIS_AND_FUTUNA";
        }
        if (country == 251) {
            return "WESTERN_SAHARA";
        }
        if (country == 252) {
            return "YEMEN";
        }
        if (country == 253) {
            return "YUGOSLAVIA";
        }
        if (country == 254) {
            return "ZAMBIA";
        }
        // 255 is the highest id handled and the same number is passed to idsUpTo in countryIds. A
        // new id such as 256 needs a branch here and a matching change to that bound.
        if (country == 255) {
            return "ZIMBABWE";
        }
        // unknown ids fail with a NullPointerException
        throw null;
    }

    /**
     * Supplies the id set for countryName by passing its highest accepted id, 255, to
     * ScanVibrator.idsUpTo and returning that array without change.
     */
    public static int[] countryIds() {
        return ScanVibrator.idsUpTo(255);
    }

    /**
     * Computes (value - subtrahend) * factor + addend with float arithmetic, doing the subtraction
     * first. For example, (10 - 4) * 2 + 1 gives 13. A NaN in any argument makes the result NaN,
     * and a result too large for float becomes infinity rather than throwing.
     */
    public static float subtractMultiplyAdd(float value, float subtrahend, float factor, float addend) {
        return (value - subtrahend) * factor + addend;
    }

    /**
     * Appends the runtime class name of the parameters object to the caller's builder and returns
     * the builder's full text at that point. If the builder already holds "key:", the result is
     * "key:" followed by the class name. A null parameters argument throws a NullPointerException
     * from getClass before the builder changes.
     */
    public static String appendClassName(CipherParameters parameters, StringBuilder builder) {
        // getName returns the binary name of the class, so a nested class shows up as Outer$Inner
        // rather than with a dot.
        builder.append(parameters.getClass().getName());
        return builder.toString();
    }

    /**
     * Computes (value + summand) * factor + addend in int arithmetic, adding first. For example,
     * (3 + 2) * 4 + 1 gives 21. Overflow wraps silently instead of failing: (2147483647 + 1) * 1 +
     * 0 gives -2147483648.
     */
    public static int addMultiplyAdd(int value, int summand, int factor, int addend) {
        return (value + summand) * factor + addend;
    }

    /**
     * Registers className under key on the provider and then starts a new builder that holds
     * prefix. Because the registration runs first, a provider exception means no builder is
     * returned. The returned builder is separate from the provider and from any builder the caller
     * already has.
     */
    public static StringBuilder addAlgorithmAndStart(ConfigurableProvider provider, String key, String className,
            String prefix) {
        provider.addAlgorithm(key, className);
        // A null prefix appends the text "null", as StringBuilder.append does for a null String.
        return new StringBuilder().append(prefix);
    }

    /**
     * Appends the number in decimal and then the suffix to the caller's builder, returning the
     * whole text. A builder holding "id=" with 7 and ";" gives "id=7;". A null suffix adds the
     * text "null".
     */
    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        // Must follow the number append so that the suffix comes after the digits. Swapping the
        // two calls would give "id=;7" for the example above.
        builder.append(suffix);
        return builder.toString();
    }
}
