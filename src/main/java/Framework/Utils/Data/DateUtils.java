/*
 * Formats and parses dates as dd/MM/yyyy, yyyy-MM-dd, time and short day/month text, and compares
 * two dates by rendering both through one pattern and checking the strings for equality. The
 * formatX and getX methods share static formatters; null dates format to an empty string and
 * failed parses give null.
 */
package Framework.Utils.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/*
	 * Formatos de data utilizados pela classe
	 */
	private static Locale locale = new Locale("pt", "BR");
	/**
	 * Day/month/year, a " - " separator, then 24-hour time followed by a literal h.
	 */
	private static SimpleDateFormat formateDateTime = new SimpleDateFormat("dd'/'MM'/'yyyy' - 'HH':'mm'h'", locale);
	private static SimpleDateFormat formateDate = new SimpleDateFormat("dd'/'MM'/'yyyy");
	private static SimpleDateFormat formateTime = new SimpleDateFormat("HH':'mm", locale);
	private static SimpleDateFormat resumeFormateDate = new SimpleDateFormat("dd'/'MM");
	private static SimpleDateFormat formateDateSql = new SimpleDateFormat("yyyy'-'MM'-'dd");
	/**
	 * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value (where SUNDAY is 1) needs minus one
	 * before indexing here.
	 */
	public static String[] DAY_OF_WEEK = { "Domingo", "Segunda", "Terça", "Quarta", 
			"Quinta", "Sexta", "Sábado" };
	
	/**
	 * Ignores the year and the time of day, so the same day and month in different years compare
	 * equal.
	 */
	public static boolean compareDayMonth(Date data, Date dateCompare) {
		SimpleDateFormat simpleDate = new SimpleDateFormat("dd'/'MM");
		if(simpleDate.format(data).equals(simpleDate.format(dateCompare))) {
			return true;
		}
		return false;
	}
	
	public static boolean compareMonthYear(Date date, Date dateCompare) {
		SimpleDateFormat simpleDate = new SimpleDateFormat("MM'/'yyyy");
		if(simpleDate.format(date).equals(simpleDate.format(dateCompare))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hours and minutes are outside the pattern, so only the calendar day matters.
	 */
	public static boolean compareDayMonthYear(Date data, Date dateCompare) {
		if(formateDate.format(data).equals(formateDate.format(dateCompare))) {
			return true;
		}
		return false;
	}
	/*
	 * Carrega objetos com a utilização de SimpleDateFormat
	 */
	public static String getFormatDateTime() {
		Calendar calendar = Calendar.getInstance();
		return formateDateTime.format(calendar.getTime());
	}

	public static String getFormatDate() {
		Calendar calendar = Calendar.getInstance();
		return formateDate.format(calendar.getTime());
	}
	
	public static String getSqlDate() {
		Calendar calendar = Calendar.getInstance();
		return formateDateSql.format(calendar.getTime());
	}
	
	public static Date getDate() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime();
	}

	public static String formatTime(Date data) {
		String dataTemp = "";
		if(data != null) {
			dataTemp = formateTime.format(data);
		}
		return dataTemp;
	}
	
	public static String formatDate(Date data) {
		String dataTemp = "";
		if(data != null) {
			dataTemp = formateDate.format(data);
		}
		return dataTemp;
	}
	
	public static String formatDateTime(Date data) {
		String dataTemp = "";
		if(data != null) {
			dataTemp = formateDateTime.format(data);
		}
		return dataTemp;
	}
	
	public static String formatSqlDate(Date data) {
		String dataTemp = "";
		if(data != null) {
			dataTemp = formateDateSql.format(data);
		}
		return dataTemp;
	}
	
	public static String getResumeFormatDate(Date data) {
		String dataTemp = "";
		if(data != null) {
			dataTemp = resumeFormateDate.format(data);
		}
		return dataTemp;
	}
	
	public static Date stringToDate(String data) {
		Date date = null;
		// The blank literal is the dd/MM/yyyy shape with spaces for every digit and is treated
		// like null; other unparsable text is swallowed and also gives null.
		if((data != null) && (!data.equals("  /  /    ")) ) {
			try {
				// SimpleDateFormat is lenient by default, so an out-of-range day such as 32/01
				// rolls into the next month instead of failing.
				date = new java.sql.Date((formateDate.parse(data)).getTime());
			} catch (ParseException e) {}
		}
		return date;
	}
	
	public static Date stringToSqlDate(String data) {
		Date date = null;
		// Requires non-null input, since equals is called on it directly; unparsable text prints a
		// stack trace and returns null.
		if (!data.equals("")) {
			try {
				date = new java.sql.Date((formateDateSql.parse(data)).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static String getMonthName(Date data) {
		Calendar calendar = Calendar.getInstance();
	    calendar.setTime(data);
	    Integer month = calendar.get(Calendar.MONTH);
	    Integer year = calendar.get(Calendar.YEAR);
	    String nomeMonth = "";
		// Calendar.MONTH is zero-based, so 0 is January; a March date gives "Março de " followed
		// by its year.
		switch (month) {
		case 0: nomeMonth = "Janeiro"; break;
		case 1: nomeMonth = "Fevereiro"; break;
		case 2: nomeMonth = "Março"; break;
		case 3: nomeMonth = "Abril"; break;
		case 4: nomeMonth = "Maio"; break;
		case 5: nomeMonth = "Junho"; break;
		case 6: nomeMonth = "Julho"; break;
		case 7: nomeMonth = "Agosto"; break;
		case 8: nomeMonth = "Setembro"; break;
		case 9: nomeMonth = "Outubro"; break;
		case 10: nomeMonth = "Novembro"; break;
		case 11: nomeMonth = "Dezembro"; break;
		}	
		return nomeMonth+" de "+year;
	}
}
