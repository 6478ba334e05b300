/*
 * Seeds the country table in one pass. Constructing the class opens a DatabaseHandler on the given
 * Context, runs addCountriesToDB to insert one FlagInformation per country, and then closes the
 * handler. The db field is the only shared state, and it is open only between its assignment and
 * the close call in the constructor, so the insert method depends on being reached from there.
 * Each insert is a separate addFlag call with six string arguments. Nothing in this class wraps
 * them in a transaction, counts them or checks whether rows already exist before inserting.
 */
package com.database.handlers;

import android.content.Context;
import android.util.Log;

//-----------------------------------------------------------------------------------

public class LoadDB {

	/**
	 * Handler that every addFlag call goes through. The constructor assigns it and closes it once
	 * inserting finishes, and nothing in this class opens it again afterwards.
	 */
	private DatabaseHandler db;
	// -----------------------------------------------------------------------------------
	public LoadDB(Runnable run, Context context ) {

		// The handler must be created before the insert method runs, because addCountriesToDB
		// dereferences db. A null field at that point would throw NullPointerException on the very
		// first addFlag call.
		db = new DatabaseHandler(context);
		// Hard insert to My DB
		addCountriesToDB();

		// Closes the handler only after all inserts have run, since every addFlag call above needs
		// it open. If any insert throws, control leaves the constructor before reaching this line
		// because there is no finally block.
		db.close();

	}

	// -----------------------------------------------------------------------------------

	public void addCountriesToDB() {
		// Logged once per seeding run, before the first insert. There is no matching message on
		// completion.
		Log.d("Ori", "Inserting data to db ..");
		// Every call passes six strings in the same order: country name, ISO 4217 currency code,
		// telephone calling code, ISO 3166-1 alpha-2 code, population as text with comma
		// separators, and capital. Changing the order in one row would silently store values in
		// the wrong columns, because all six share the type String.
		db.addFlag(new FlagInformation("Afghanistan", "AFN", "93", "AF", "31,108,077", "Kabul"));
		db.addFlag(new FlagInformation("Albania", "ALL", "355", "AL", "3,011,405", "Tirana"));
		db.addFlag(new FlagInformation("Algeria", "DZD", "213", "DZ", "37,900,000", "Algiers"));
		db.addFlag(new FlagInformation("Andorra", "EUR", "376", "AD", "85,082", "Andorra la Vella"));
		db.addFlag(new FlagInformation("Angola", "AOA", "244", "AO", "18,498,000", "Luanda"));
		// Several Caribbean calling codes are written as "1-" plus a three-digit area code, for
		// example "1-268" here. The field therefore has to stay text: stripping the hyphen would
		// turn it into "1268", and parsing it as a number would fail on the hyphen.
		db.addFlag(new FlagInformation("Antigua and Barbuda", "XCD", "1-268", "AG", "81,799", "Saint John's"));
		db.addFlag(new FlagInformation("Argentina", "ARS", "54", "AR", "41,660,417", "Buenos Aires"));
		db.addFlag(new FlagInformation("Armenia", "AMD", "374", "AM", "3,262,200", "Yerevan"));
		db.addFlag(new FlagInformation("Australia", "AUD", "61", "AU", "23,313,935", "Canberra"));
		db.addFlag(new FlagInformation("Austria", "EUR", "43", "AT", "8,414,638", "Vienna"));
		db.addFlag(new FlagInformation("Azerbaijan", "AZN", "994", "AZ", "9,356,500", "Baku"));
		// The name begins with "The" yet sits between Azerbaijan and Bahrain, so the rows are not
		// strictly alphabetical by their first argument. Anything that reads rows back in
		// insertion order gets this sequence rather than a sorted one.
		db.addFlag(new FlagInformation("The Bahamas", "BSD", "1-242", "BS", "353,658", "Nassau"));
		db.addFlag(new FlagInformation("Bahrain", "BHD", "973", "BH", "1,234,571", "Manama"));
		db.addFlag(new FlagInformation("Bangladesh", "BDT", "880", "BD", "150,039,000", "Dhaka"));
		db.addFlag(new FlagInformation("Barbados", "BBD", "1-246", "BB", "274,200", "Bridgetown"));
		db.addFlag(new FlagInformation("Belarus", "BYR", "375", "BY", "9,457,500", "Minsk"));
		db.addFlag(new FlagInformation("Belgium", "EUR", "32", "BE", "11,035,948", "Brussels"));
		db.addFlag(new FlagInformation("Belize", "BZD", "501", "BZ", "334,297", "Belmopan"));
		db.addFlag(new FlagInformation("Benin", "XOF", "229", "BJ", "10,323,000", "Porto-Novo"));
		db.addFlag(new FlagInformation("Bhutan", "BTN", "975", "BT", "742,737", "Thimphu"));
		db.addFlag(new FlagInformation("Bolivia", "BOB", "591", "BO", "10,461,053", "La Paz"));
		db.addFlag(new FlagInformation("Bosnia and Herzegovina", "BAM", "387", "BA", "3,791,622", "Sarajevo"));
		db.addFlag(new FlagInformation("Botswana", "BWP", "267", "BW", "2,029,307", "Gaborone"));
		db.addFlag(new FlagInformation("Brazil", "BRL", "55", "BR", "201,032,714", "Bras?lia"));
		db.addFlag(new FlagInformation("Brunei", "BND", "673", "BN", "415,717", "Bandar Seri Begawan"));
		db.addFlag(new FlagInformation("Bulgaria", "BGN", "359", "BG", "7,364,570", "Sofia"));
		db.addFlag(new FlagInformation("Burkina Faso", "XOF", "226", "BF", "15,730,977", "Ouagadougou"));
		db.addFlag(new FlagInformation("Burma", "MMK", "95", "MM", "61,120,000", "Naypyidaw"));
		db.addFlag(new FlagInformation("Burundi", "BIF", "257", "BI", "8,749,000", "Bujumbura"));
		db.addFlag(new FlagInformation("Cambodia", "KHR", "855", "KH", "14,952,665", "Phnom Penh"));
		db.addFlag(new FlagInformation("Cameroon", "XAF", "237", "CM", "20,549,221", "Yaound?"));
		// Canada and United States both pass "1", and "EUR", "XOF", "XCD" and "USD" appear on many
		// rows. Neither the calling code nor the currency can serve as a per-country key; the name
		// or two-letter code has to be used instead.
		db.addFlag(new FlagInformation("Canada", "CAD", "1", "CA", "35,158,300", "Ottawa"));
		db.addFlag(new FlagInformation("Cape Verde", "CVE", "238", "CV", "499,000", "Praia"));
		db.addFlag(new FlagInformation("Central African Republic", "XAF", "236", "CF", "4,422,000", "Bangui"));
		db.addFlag(new FlagInformation("Chad", "XAF", "235", "TD", "10,329,208", "N'Djamena"));
		db.addFlag(new FlagInformation("Chile", "CLP", "56", "CL", "17,402,630", "Santiago"));
		// Population strings carry thousands separators, so Integer.parseInt on them throws
		// NumberFormatException unless the commas are removed first. Removing them here gives
		// 1350695000, which fits in an int because the int maximum is 2147483647.
		db.addFlag(new FlagInformation("China", "CNY", "86", "CN", "1,350,695,000", "Beijing"));
		db.addFlag(new FlagInformation("Colombia", "COP", "57", "CO", "47,072,915", "Bogot?"));
		db.addFlag(new FlagInformation("Comoros", "KMF", "269", "KM", "798,000", "Moroni"));
		db.addFlag(new FlagInformation("Costa Rica", "CRC", "506", "CR", "4,586,353", "San Jos?"));
		// Placed between "Costa Rica" and "Croatia" rather than under I, which is another break
		// from alphabetical order by name. Its two-letter code "CI" keeps it in C order by code.
		db.addFlag(new FlagInformation("Ivory Coast", "XOF", "225", "CI", "20,617,068", "Yamoussoukro"));
		db.addFlag(new FlagInformation("Croatia", "HRK", "385", "HR", "4,284,889", "Zagreb"));
		db.addFlag(new FlagInformation("Cuba", "CUP", "53", "CU", "11,167,325", "Havana"));
		db.addFlag(new FlagInformation("Cyprus", "EUR", "357", "CY", "1,117,000", "Nicosia"));
		db.addFlag(new FlagInformation("Czech Republic", "CZK", "420", "CZ", "10,513,209", "Prague"));
		db.addFlag(new FlagInformation("DR Congo", "CDF", "243", "CD", "75,507,308", "Kinshasa"));
		db.addFlag(new FlagInformation("Denmark", "DKK", "45", "DK", "5,602,536", "Copenhagen"));
		db.addFlag(new FlagInformation("Djibouti", "DJF", "253", "DJ", "792,198", "Djibouti"));
		db.addFlag(new FlagInformation("Dominica", "XCD", "1-767", "DM", "72,660", "Roseau"));
		db.addFlag(new FlagInformation("Dominican Republic", "DOP", "1-809", "DO", "9,445,281", "Santo Domingo"));
		db.addFlag(new FlagInformation("East Timor", "USD", "670", "TL", "1,172,390", "Dili"));
		db.addFlag(new FlagInformation("Ecuador", "USD", "593", "EC", "15,223,680", "Quito"));
		db.addFlag(new FlagInformation("Egypt", "EGP", "20", "EG", "84,550,000", "Cairo"));
		db.addFlag(new FlagInformation("El Salvador", "USD", "503", "SV", "6,134,000", "San Salvador"));
		db.addFlag(new FlagInformation("Equatorial Guinea", "XAF", "240", "GQ", "736,296", "Malabo"));
		db.addFlag(new FlagInformation("Eritrea", "ERN", "291", "ER", "6,233,682", "Asmara"));
		db.addFlag(new FlagInformation("Estonia", "EUR", "372", "EE", "1,286,479", "Tallinn"));
		db.addFlag(new FlagInformation("Ethiopia", "ETB", "251", "ET", "91,195,675", "Addis Ababa"));
		db.addFlag(new FlagInformation("Fiji", "FJD", "679", "FJ", "858,038", "Suva"));
		db.addFlag(new FlagInformation("Finland", "EUR", "358", "FI", "5,421,827", "Helsinki"));
		db.addFlag(new FlagInformation("France", "EUR", "33", "FR", "65,950,000", "Paris"));
		db.addFlag(new FlagInformation("Gabon", "XAF", "241", "GA", "1,475,000", "Libreville"));
		db.addFlag(new FlagInformation("Gambia", "GMD", "220", "GM", "1,782,893", "Banjul"));
		db.addFlag(new FlagInformation("Georgia", "GEL", "995", "GE", "4,555,911", "Tbilisi"));
		db.addFlag(new FlagInformation("Germany", "EUR", "49", "DE", "80,585,700", "Berlin"));
		db.addFlag(new FlagInformation("Ghana", "GHS", "233", "GH", "24,000,100", "Accra"));
		db.addFlag(new FlagInformation("Greece", "EUR", "30", "GR", "10,815,197", "Athens"));
		db.addFlag(new FlagInformation("Grenada", "XCD", "1-473", "GD", "109,590","St. George's"));
		db.addFlag(new FlagInformation("Guatemala", "GTQ", "502", "GT", "15,438,384", "Guatemala City"));
		db.addFlag(new FlagInformation("Guinea", "GNF", "224", "GN", "10,057,975", "Conakry"));
		db.addFlag(new FlagInformation("Guinea Bissau", "XOF", "245", "GW", "1,647,000", "Bissau"));
		db.addFlag(new FlagInformation("Guyana", "GYD", "592", "GY", "752,940", "Georgetown"));
		db.addFlag(new FlagInformation("Haiti", "HTG", "509", "HT", "9,719,932", "Port-au-Prince"));
		db.addFlag(new FlagInformation("Honduras", "HNL", "504", "HN", "8,249,574", "Tegucigalpa"));
		db.addFlag(new FlagInformation("Hungary", "HUF", "36", "HU", "9,908,798", "Budapest"));
		db.addFlag(new FlagInformation("Iceland", "ISK", "354", "IS", "321,857", "Reykjav?k"));
		// Removing the commas gives 1210193422, which also fits in an int. A sum across rows does
		// not fit: China plus India alone is 1350695000 + 1210193422 = 2560888422, which exceeds
		// 2147483647. Totals therefore need a long.
		db.addFlag(new FlagInformation("India", "INR", "91", "IN", "1,210,193,422", "New Delhi"));
		db.addFlag(new FlagInformation("Indonesia", "IDR", "62", "ID", "237,424,363", "Jakarta"));
		db.addFlag(new FlagInformation("Iran", "IRR", "98", "IR", "77,176,930", "Tehran"));
		db.addFlag(new FlagInformation("Iraq", "IQD", "964", "IQ", "31,129,225", "Baghdad"));
		db.addFlag(new FlagInformation("Ireland", "EUR", "353", "IE", "4,593,100", "Dublin"));
		db.addFlag(new FlagInformation("Israel", "ILS", "972", "IL", "8,051,200", "Jerusalem"));
		db.addFlag(new FlagInformation("Italy", "EUR", "39", "IT", "59,685,227", "Rome"));
		db.addFlag(new FlagInformation("Jamaica", "JMD", "1-876", "JM", "2,889,187", "Kingston"));
		db.addFlag(new FlagInformation("Japan", "JPY", "81", "JP", "126,659,683", "Tokyo"));
		db.addFlag(new FlagInformation("Jordan", "JOD", "962", "JO", "6,508,887", "Amman"));
		db.addFlag(new FlagInformation("Kazakhstan", "KZT", "76", "KZ", "16,967,000", "Astana"));
		db.addFlag(new FlagInformation("Kenya", "KES", "254", "KE", "44,037,656", "Nairobi"));
		db.addFlag(new FlagInformation("Kiribati", "AUD", "686", "KI", "103,500", "South Tarawa"));
		db.addFlag(new FlagInformation("Kuwait", "KWD", "965", "KW", "2,695,316", "Kuwait City"));
		db.addFlag(new FlagInformation("Kyrgyzstan", "KGS", "996", "KG", "5,550,239", "Bishkek"));
		db.addFlag(new FlagInformation("Laos", "LAK", "856", "LA", "6,500,000", "Vientiane"));
		db.addFlag(new FlagInformation("Latvia", "LVL", "371", "LV", "2,013,400", "Riga"));
		db.addFlag(new FlagInformation("Lebanon", "LBP", "961", "LB", "4,822,000", "Beirut"));
		db.addFlag(new FlagInformation("Lesotho", "LSL", "266", "LS", "2,067,000", "Maseru"));
		db.addFlag(new FlagInformation("Liberia", "LRD", "231", "LR", "4,128,572", "Monrovia"));
		db.addFlag(new FlagInformation("Libya", "LYD", "218", "LY", "5,670,688", "Tripoli"));
		db.addFlag(new FlagInformation("Liechtenstein", "CHF", "423", "LI", "36,281", "Vaduz"));
		db.addFlag(new FlagInformation("Lithuania", "LTL", "370", "LT", "2,955,986", "Vilnius"));
		db.addFlag(new FlagInformation("Luxembourg", "EUR", "352", "LU", "537,853", "Luxembourg City"));
		db.addFlag(new FlagInformation("Macedonia", "MKD", "389", "MK", "2,058,539", "Skopje"));
		db.addFlag(new FlagInformation("Madagascar", "MGA", "261", "MG", "22,005,222", "Antananarivo"));
		db.addFlag(new FlagInformation("Malawi", "MWK", "265", "MW", "16,407,000", "Lilongwe"));
		db.addFlag(new FlagInformation("Malaysia", "MYR", "60", "MY", "28,334,135", "Kuala Lumpur"));
		db.addFlag(new FlagInformation("Maldives", "MVR", "960", "MV", "328,536", "Male"));
		db.addFlag(new FlagInformation("Mali", "XOF", "223", "ML", "14,517,176", "Bamako"));
		db.addFlag(new FlagInformation("Malta", "EUR", "356", "MT", "452,515", "Valletta"));
		db.addFlag(new FlagInformation("Marshall Islands", "USD", "692", "MH", "68,000", "Majuro"));
		db.addFlag(new FlagInformation("Mauritania", "MRO", "222", "MR", "3,359,185", "Nouakchott"));
		db.addFlag(new FlagInformation("Mauritius", "MUR", "230", "MU", "1,291,456", "Port Louis"));
		db.addFlag(new FlagInformation("Mexico", "MXN", "52", "MX", "118,395,054", "Mexico City"));
		db.addFlag(new FlagInformation("Micronesia", "USD", "691", "FM", "106,104", "Palikir"));
		db.addFlag(new FlagInformation("Moldova", "MDL", "373", "MD", "3,559,500", "Kishinev"));
		db.addFlag(new FlagInformation("Monaco", "EUR", "377", "MC", "36,371", "Monaco"));
		db.addFlag(new FlagInformation("Mongolia", "MNT", "976", "MN", "2,921,287", "Ulaanbaatar"));
		db.addFlag(new FlagInformation("Montenegro", "EUR", "382", "ME", "625,266", "Podgorica"));
		db.addFlag(new FlagInformation("Morocco", "MAD", "212", "MA", "32,878,400", "Rabat"));
		db.addFlag(new FlagInformation("Mozambique", "MZN", "258", "MZ", "23,929,708", "Maputo"));
		db.addFlag(new FlagInformation("Namibia", "NAD", "264", "NA", "2,113,077", "Windhoek"));
		// "9,378" is the smallest population in the list and has only one comma group. Any parsing
		// or formatting of this column must handle values from four digits here up to ten digits
		// for China and India.
		db.addFlag(new FlagInformation("Nauru", "NZD", "674", "NR", "9,378", "Yaren"));
		db.addFlag(new FlagInformation("Nepal", "NPR", "977", "NP", "26,494,504", "Kathmandu"));
		db.addFlag(new FlagInformation("Netherlands", "EUR", "31", "NL", "17,034,544", "Amsterdam"));
		db.addFlag(new FlagInformation("New Zealand", "NZD", "64", "NZ", "4,468,200", "Wellington"));
		db.addFlag(new FlagInformation("Nicaragua", "NIO", "505", "NI", "6,071,045", "Managua"));
		db.addFlag(new FlagInformation("Niger", "XOF", "227", "NE", "17,129,076", "Niamey"));
		db.addFlag(new FlagInformation("Nigeria", "NGN", "234", "NG", "174,507,539", "Abuja"));
		db.addFlag(new FlagInformation("North Korea", "KPW", "850", "KP", "24,554,000", "Pyongyang"));
		db.addFlag(new FlagInformation("Norway", "NOK", "47", "NO", "5,096,300", "Oslo"));
		db.addFlag(new FlagInformation("Oman", "OMR", "968", "OM", "3,869,873", "Muscat"));
		db.addFlag(new FlagInformation("Pakistan", "PKR", "92", "PK", "182,490,721", "Islamabad"));
		db.addFlag(new FlagInformation("Palau", "USD", "680", "PW", "20,956", "Ngerulmud"));
		db.addFlag(new FlagInformation("Panama", "PAB", "507", "PA", "3,661,868", "Panama City"));
		db.addFlag(new FlagInformation("Papua New Guinea", "PGK", "675", "PG", "7,059,653", "Port Moresby"));
		db.addFlag(new FlagInformation("Paraguay", "PYG", "595", "PY", "6,800,284", "Asuncion"));
		db.addFlag(new FlagInformation("Peru", "PEN", "51", "PE", "30,475,144", "Lima"));
		db.addFlag(new FlagInformation("Philippines", "PHP", "63", "PH", "98,850,000", "Manila"));
		db.addFlag(new FlagInformation("Poland", "PLN", "48", "PL", "38,186,860", "Warsaw"));
		db.addFlag(new FlagInformation("Portugal", "EUR", "351", "PT", "10,487,289", "Lisbon"));
		db.addFlag(new FlagInformation("Qatar", "QAR", "974", "QA","2,035,136", "Doha"));
		// Placed after Qatar rather than under C. It is a different row from "DR Congo": the name,
		// code "CG" versus "CD", and calling code "242" versus "243" all differ. Any lookup that
		// matches on the substring "Congo" would find both.
		db.addFlag(new FlagInformation("Congo Republic", "XAF", "242", "CG", "4,366,266", "Brazzaville"));
		db.addFlag(new FlagInformation("Romania", "RON", "40", "RO", "20,121,641", "Bucharest"));
		db.addFlag(new FlagInformation("Russia", "RUB", "7", "RU", "143,600,000", "Moscow"));
		db.addFlag(new FlagInformation("Rwanda", "RWF", "250", "RW", "12,012,589", "Kigali"));
		db.addFlag(new FlagInformation("Saint Kitts and Nevis", "XCD", "1-869", "KN", "51,300", "Basseterre"));
		db.addFlag(new FlagInformation("Saint Lucia", "XCD", "1-758", "LC", "173,765", "Castries"));
		db.addFlag(new FlagInformation("St. Vincent and the Grenadines", "XCD", "1-784", "VC", "103,000", "Kingstown"));
		db.addFlag(new FlagInformation("Samoa", "WST", "685", "WS", "194,320", "Apia"));
		db.addFlag(new FlagInformation("San Marino", "EUR", "378", "SM", "32,576", "City of San Marino"));
		db.addFlag(new FlagInformation("Sao Tome and Principe", "STD", "239", "ST", "183,176", "Sao Tome"));
		db.addFlag(new FlagInformation("Saudi Arabia", "SAR", "966", "SA","29,195,895", "Riyadh"));
		db.addFlag(new FlagInformation("Senegal", "XOF", "221", "SN", "13,567,338", "Dakar"));
		db.addFlag(new FlagInformation("Serbia", "RSD", "381", "RS","7,186,862", "Belgrade"));
		db.addFlag(new FlagInformation("Seychelles", "SCR", "248", "SC", "84,000", "Victoria"));
		db.addFlag(new FlagInformation("Sierra Leone", "SLL", "232", "SL", "6,190,280", "Freetown"));
		db.addFlag(new FlagInformation("Singapore", "SGD", "65", "SG", "5,399,200", "Singapore"));
		db.addFlag(new FlagInformation("Slovakia", "EUR", "421", "SK", "5,410,836", "Bratislava"));
		db.addFlag(new FlagInformation("Slovenia", "EUR", "386", "SI", "2,055,496", "Ljubljana"));
		db.addFlag(new FlagInformation("Solomon Islands", "SBD", "677", "SB", "523,000", "Honiara"));
		db.addFlag(new FlagInformation("Somalia", "SOS", "252", "SO", "10,000,000", "Mogadishu"));
		db.addFlag(new FlagInformation("South Africa", "ZAR", "27", "ZA", "52,981,991", "Cape Town"));
		db.addFlag(new FlagInformation("South Korea", "KRW", "82", "KR", "50,219,669", "Seoul"));
		db.addFlag(new FlagInformation("South Sudan", "SSP", "211", "SS", "8,260,490", "Juba"));
		db.addFlag(new FlagInformation("Spain", "EUR", "34", "ES", "46,704,314", "Madrid"));
		// The longest capital in the list. Any fixed-width display or column limit applied to the
		// sixth argument has to fit this value.
		db.addFlag(new FlagInformation("Sri Lanka", "LKR", "94", "LK", "20,277,597","Sri Jayawardenepura Kotte"));
		db.addFlag(new FlagInformation("Sudan", "SDG", "249", "SD", "30,894,000", "Khartoum"));
		db.addFlag(new FlagInformation("Suriname", "SRD", "597", "SR", "566,846", "Paramaribo"));
		db.addFlag(new FlagInformation("Swaziland", "SZL", "268", "SZ", "1,185,000", "Lobamba"));
		db.addFlag(new FlagInformation("Sweden", "SEK", "46", "SE", "9,555,893", "Stockholm"));
		db.addFlag(new FlagInformation("Switzerland", "CHF", "41", "CH", "8,014,000", "Bern"));
		db.addFlag(new FlagInformation("Syria", "SYP", "963", "SY", "22,530,746", "Damascus"));
		db.addFlag(new FlagInformation("Tajikistan", "TJS", "992", "TJ", "8,000,000", "Dushanbe"));
		db.addFlag(new FlagInformation("Tanzania", "TZS", "255", "TZ", "44,928,923", "Dodoma"));
		db.addFlag(new FlagInformation("Thailand", "THB", "66", "TH", "66,720,153", "Bangkok"));
		db.addFlag(new FlagInformation("Togo", "XOF", "228", "TG", "7,154,237", "Lome"));
		db.addFlag(new FlagInformation("Tonga", "TOP", "676", "TO", "103,036", "Nukualofa"));
		db.addFlag(new FlagInformation("Trinidad and Tobago", "TTD", "1-868", "TT", "1,346,350", "Port of Spain"));
		db.addFlag(new FlagInformation("Tunisia", "TND", "216", "TN", "10,777,500", "Tunis"));
		db.addFlag(new FlagInformation("Turkey", "TRY", "90", "TR", "75,627,384", "Ankara"));
		db.addFlag(new FlagInformation("Turkmenistan", "TMT", "993", "TM", "5,125,693", "Ashgabat"));
		db.addFlag(new FlagInformation("Tuvalu", "AUD", "688", "TV", "10,837", "Funafuti"));
		db.addFlag(new FlagInformation("Uganda", "UGX", "256", "UG", "35,873,253", "Kampala"));
		db.addFlag(new FlagInformation("Ukraine", "UAH", "380", "UA", "44,854,065", "Kiev"));
		db.addFlag(new FlagInformation("United Arab Emirates", "AED", "971", "AE", "8,264,070", "Abu Dhabi"));
		db.addFlag(new FlagInformation("United Kingdom", "GBP", "44", "GB", "63,181,775", "London"));
		// The capital contains a comma, just as every population value does. Any export or split
		// of a row on commas would need quoting, or "Washington, D.C." would break into two
		// fields.
		db.addFlag(new FlagInformation("United States", "USD", "1", "US", "317,307,000", "Washington, D.C."));
		db.addFlag(new FlagInformation("Uruguay", "UYU", "598", "UY", "3,318,535", "Montevideo"));
		db.addFlag(new FlagInformation("Uzbekistan", "UZS", "998", "UZ", "30,183,400", "Tashkent"));
		db.addFlag(new FlagInformation("Vanuatu", "VUV", "678", "VU", "224,564", "Port Vila"));
		db.addFlag(new FlagInformation("Venezuela", "VEF", "58", "VE", "28,946,101", "Caracas"));
		db.addFlag(new FlagInformation("Vietnam", "VND", "84", "VN", "90,388,000", "Hanoi"));
		db.addFlag(new FlagInformation("Yemen", "YER", "967", "YE", "23,833,000", "Sana'a"));
		db.addFlag(new FlagInformation("Zambia", "ZMW", "260", "ZM", "14,309,466", "Lusaka"));
		// Last of the 193 addFlag calls. None of their return values is read, so a failed insert
		// for one country does not stop the ones after it unless addFlag throws.
		db.addFlag(new FlagInformation("Zimbabwe", "ZWD", "263", "ZW", "12,973,808", "Harare"));
		
		}

	// -----------------------------------------------------------------------------------

}
