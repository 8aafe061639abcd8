/*
 * Resolves a fixed set of classpath image locations into public constant URLs once, at class
 * initialization, so other code can hand them to image or icon loaders. It also offers three
 * static readers. getAntaraLogo decodes one of those URLs into an Image. getLogFileName and
 * getLogControleProcesso each reopen and parse /log.properties on every call and return one key
 * from it. No field changes after initialization, so callers need no particular call order; each
 * reader handles an IOException by printing a stack trace and returning null instead of throwing.
 */
package com.belrifen.resources;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * <b>Description:</b>
 * Holds the URLs of the application's image resources and helpers to read
 * the logo and the log settings.
 * 
 * <br>
 * <b>Package:</b>
 * com.belrifen.resources
 * 
 */

public final class Resources {

	/**
	 * Every constant below is computed by Class.getResource during class initialization, in
	 * declaration order. The leading slash makes the path absolute from the classpath root instead
	 * of relative to this package. A file absent from the classpath leaves its constant null
	 * rather than failing class loading, so a missing image only shows up where the URL is later
	 * used.
	 */
	public final static URL ICON_TITLE_IMG = Resources.class
			.getResource("/resource/IconTitleAntara.gif");	
	/**
	 * The fields are final and set once at class load, and nothing reads the classpath again for
	 * them. Adding an image therefore means adding a constant with its path here.
	 */
	public final static URL LOV_IMG = Resources.class
			.getResource("/resource/btn_lov.png");	
	public final static URL MINUS = Resources.class
			.getResource("/resource/minus.gif");	

	public final static URL PLUS = Resources.class
			.getResource("/resource/plus.gif");	
	/**
	 * Size suffixes such as 22x22 and 16x16 exist only in the constant and file names; nothing
	 * here checks the real image dimensions, so the suffix holds only if the file matches it.
	 */
	public final static URL PLUS_22x22 = Resources.class
			.getResource("/resource/plus_22x22.gif");		
	
	/**
	 * Constant names and file names do not always match word for word (this one reads anexo.gif),
	 * so search by the path string rather than the constant name when locating or replacing a
	 * file.
	 */
	public final static URL ANEXAR_ICON = Resources.class
			.getResource("/resource/anexo.gif");

	public final static URL DASH_CLOSE = Resources.class
			.getResource("/resource/dash_close.png");

	public final static URL DASH_MAXIMIZE = Resources.class
			.getResource("/resource/dash_max.png");

	public final static URL DASH_MINIMIZE = Resources.class
			.getResource("/resource/dash_min.png");	
	
	public final static URL EXCEL_22x22_PNG = Resources.class
			.getResource("/resource/spreadsheet22x22.png");	

	public final static URL EXCEL_16x16_PNG = Resources.class
			.getResource("/resource/spreadsheet16x16.png");		
	
	public final static URL OPEN_22x22_PNG = Resources.class
			.getResource("/resource/btn_open_22x22.png");	
	public final static URL SAVE_22x22_PNG = Resources.class
			.getResource("/resource/btn_save_22x22.png");	
	public final static URL EXIT_22x22_PNG = Resources.class
			.getResource("/resource/btn_exit_22x22.png");		
	public final static URL UP_22x22_PNG = Resources.class
			.getResource("/resource/btn_up_22x22.png");	
	public final static URL DOWN_22x22_PNG = Resources.class
			.getResource("/resource/btn_down_22x22.png");	
	public final static URL FORWARD_22x22_PNG = Resources.class
			.getResource("/resource/btn_forward_22x22.png");	
	public final static URL BACK_22x22_PNG = Resources.class
			.getResource("/resource/btn_back_22x22.png");	
	public final static URL CANCEL_22x22_PNG = Resources.class
			.getResource("/resource/btn_cancel_22x22.png");	
	public final static URL NEW_22x22_PNG = Resources.class
			.getResource("/resource/btn_new_22x22.png");	
	public final static URL PRINT_22x22_PNG = Resources.class
			.getResource("/resource/btn_print_22x22.png");
	public final static URL HELP_22x22_PNG = Resources.class
			.getResource("/resource/btn_help_22x22.png");	
	public final static URL SEARCH_22x22_PNG = Resources.class
			.getResource("/resource/btn_search_22x22.png");	
	public final static URL DELETE_22x22_PNG = Resources.class
			.getResource("/resource/btn_delete_22x22.png");	
	public final static URL EDIT_22x22_PNG = Resources.class
			.getResource("/resource/btn_edit_22x22.png");	
	public final static URL COPY_22x22_PNG = Resources.class
			.getResource("/resource/btn_copy_22x22.png");	
	public final static URL EXECUTE_22x22_PNG = Resources.class
			.getResource("/resource/btn_execute_22x22.png");

	/**
	 * This 32x32 constant is resolved from a file whose name carries no size, unlike the 22x22 and
	 * 16x16 reload files below, so find it by its path when swapping the image.
	 */
	public final static URL RELOAD_32x32_PNG = Resources.class
			.getResource("/resource/new_icon.png");		

	public final static URL RELOAD_22x22_PNG = Resources.class
			.getResource("/resource/btn_reload_22x22.png");	

	public final static URL RELOAD_16x16_PNG = Resources.class
			.getResource("/resource/btn_reload_16x16.png");	

	public final static URL SEARCH_RELOAD_22x22_PNG = Resources.class
			.getResource("/resource/btn_search_reload_22x22.png");	

	public final static URL OPEN_16x16_PNG = Resources.class
			.getResource("/resource/btn_open_16x16.png");	
	
	public final static URL CONFIRM_16x16_PNG = Resources.class
			.getResource("/resource/btn_confirm_16x16.png");
	
	public final static URL REMOVE_16x16_PNG = Resources.class
			.getResource("/resource/btn_remove_16x16.png");	

	public final static URL DISPEL_16x16_PNG = Resources.class
			.getResource("/resource/btn_dispel_16x16.png");	

	public final static URL ADD_16x16_PNG = Resources.class
			.getResource("/resource/btn_add_16x16.png");	

	public final static URL UP_16x16_PNG = Resources.class
			.getResource("/resource/btn_up_16x16.png");	

	public final static URL DOWN_16x16_PNG = Resources.class
			.getResource("/resource/btn_down_16x16.png");	

	public final static URL PRINT_16x16_PNG = Resources.class
			.getResource("/resource/btn_print_16x16.png");	

	public final static URL LEFT_16x16_PNG = Resources.class
			.getResource("/resource/btn_left_16x16.png");	

	public final static URL RIGHT_16x16_PNG = Resources.class
			.getResource("/resource/btn_right_16x16.png");	

	public final static URL DELETE_16x16_PNG = Resources.class
			.getResource("/resource/btn_delete_16x16.png");	

	public final static URL CANCEL_16x16_PNG = Resources.class
			.getResource("/resource/btn_cancel_16x16.png");	

	public final static URL STOP_16x16_PNG = Resources.class
			.getResource("/resource/btn_stop_16x16.png");	

	public final static URL COPY_16x16_PNG = Resources.class
			.getResource("/resource/btn_copy_16x16.png");	

	public final static URL SAVE_16x16_PNG = Resources.class
			.getResource("/resource/btn_save_16x16.png");	

	public final static URL NEW_16x16_PNG = Resources.class
			.getResource("/resource/btn_new_16x16.png");	

	public final static URL CALENDAR_16x16_PNG = Resources.class
			.getResource("/resource/btn_calendar_16x16.png");	

	public final static URL CLOSE_16x16_PNG = Resources.class
			.getResource("/resource/btn_close_16x16.png");	
	public final static URL EXECUTE_16x16_PNG = Resources.class
			.getResource("/resource/btn_execute_16x16.png");	
	public final static URL SEARCH_16x16_PNG = Resources.class
			.getResource("/resource/btn_search_16x16.png");	

	public final static URL LAST_16x16_PNG = Resources.class
			.getResource("/resource/btn_last_16x16.png");	

	public final static URL FIRST_16x16_PNG = Resources.class
			.getResource("/resource/btn_first_16x16.png");	

	/**
	 * The warning image has no size in either its constant or file name, so its dimensions are
	 * fixed only by the file itself.
	 */
	public final static URL WARNING_PNG = Resources.class
			.getResource("/resource/warning.png");

	public final static URL CIFRAO_18X22_PNG = Resources.class
			.getResource("/resource/btn_cifrao_18x22.png");
	
	/**
	 * Both constants of this pair point to files named btn_balance, so the file names do not
	 * repeat the constant prefix.
	 */
	public final static URL BALANCA_22X22_PNG = Resources.class
			.getResource("/resource/btn_balance_22x22.png");	
	
	public final static URL BALANCA_16X16_PNG = Resources.class
			.getResource("/resource/btn_balance_16x16.png");	
	
	public final static URL LOGO_SYSHAUS = Resources.class	
			.getResource("/resource/logoSysHaus1.jpg");
	
	/**
	 * The five node constants from here on are resolved the same way and differ only by the colour
	 * word in the file name.
	 */
	public final static URL RED_NODE   = Resources.class
			.getResource("/resource/node_red.png");

	public final static URL GREEN_NODE = Resources.class
			.getResource("/resource/node_green.png");
	
	public final static URL YELLOW_NODE = Resources.class
			.getResource("/resource/node_yellow.png");
	
	public final static URL WHITE_NODE = Resources.class
			.getResource("/resource/node_white.png");
	
	public final static URL BLUE_NODE = Resources.class
			.getResource("/resource/node_blue.png");	

	/**
	 * getAntaraLogo reads this URL. If the file is missing, the constant is null, and ImageIO.read
	 * rejects a null URL with IllegalArgumentException rather than IOException.
	 */
	public final static URL ANTARA_LOGO   = Resources.class
			.getResource("/resource/antaraLogo.png");
	
	public final static URL FULAO  = Resources.class
			.getResource("/resource/fulao_novo.gif");	
	
	public final static URL FULAO_LADO  = Resources.class
			.getResource("/resource/fulao_tela_conpro.gif");
	
	public final static URL CONFIRM_22x22_PNG  = Resources.class
			.getResource("/resource/btn_confirm_22x22.png");

	/**
	 * Formats are mixed (jpg, gif, png), but all are resolved the same way; only the decoder that
	 * later opens the URL depends on the format.
	 */
	public final static URL COURO  = Resources.class
			.getResource("/resource/couro.jpg");

	public final static URL SPREADSHEET_16x16  = Resources.class
			.getResource("/resource/btn_spreadsheet_16x16.png");

	public final static URL GRAPHIC_16x16_PNG = Resources.class
			.getResource("/resource/btn_grafico_16x16.png");

	public final static URL GRAPHIC_22x22_PNG = Resources.class
			.getResource("/resource/btn_grafico_22x22.png");	
	
	public final static URL MAIL_22x22_PNG = Resources.class
			.getResource("/resource/btn_mail_22x22.png");
	
	public final static URL CIFRAO_16x16_PNG = Resources.class
			.getResource("/resource/btn_cifrao_16x16.png");	
	
	public final static URL LINK_ADD_16x16_PNG = Resources.class
			.getResource("/resource/btn_link_add_16x16.png");
	
	public final static URL LINK_DEL_16x16_PNG = Resources.class
			.getResource("/resource/btn_link_delete_16x16.png");
	
	public final static URL HELP_CONTENTS_GIF = Resources.class
			.getResource("/resource/help_contents.gif");
	
	public final static URL BARCODE_16x16_PNG = Resources.class
			.getResource("/resource/btn_barcode_16x16.png");	
	
	public final static URL BARCODE_22x22_PNG = Resources.class
			.getResource("/resource/btn_barcode_22x22.png");
	
	/**
	 * Flag files follow a lowercase language_country naming pattern. FLAG_ZH is the one file that
	 * carries only a language code.
	 */
	public final static URL FLAG_PT_BR = Resources.class
			.getResource("/resource/flag_pt_br.png");
	
	public final static URL FLAG_ES_MX = Resources.class
			.getResource("/resource/flag_es_mx.png");
	
	public final static URL FLAG_EN_US = Resources.class
			.getResource("/resource/flag_en_us.png");
	
	public final static URL FLAG_EN_UK = Resources.class
			.getResource("/resource/flag_en_uk.png");		

	public final static URL FLAG_ZH = Resources.class
			.getResource("/resource/flag_zh.png");

	public final static URL FLAG_DE_DE = Resources.class
			.getResource("/resource/flag_de_de.png");		
	
	public final static URL FLAG_FR_FR = Resources.class
			.getResource("/resource/flag_fr_fr.png");
	
	public final static URL FLAG_IT_IT = Resources.class
			.getResource("/resource/flag_it_it.png");
	
	public final static URL FLAG_ES_AR = Resources.class
			.getResource("/resource/flag_es_ar.png");
	
	public final static URL FLAG_ES_UY = Resources.class
			.getResource("/resource/flag_es_uy.png");	
	
	public final static URL FLAG_ES_ES = Resources.class
			.getResource("/resource/flag_es_es.png");

	public final static URL FLAG_VI_VN = Resources.class
			.getResource("/resource/flag_vi_vn.png");
	
	public final static URL FLAG_ES_CL = Resources.class
			.getResource("/resource/flag_es_cl.png");

	public final static URL FLAG_ES_EC = Resources.class
			.getResource("/resource/flag_es_ec.png");	

	public final static URL FLAG_TH_TH = Resources.class
			.getResource("/resource/flag_th_th.png");
	
	/**
	 * The three LED constants form one group and differ only by the first word of the file name.
	 */
	public final static URL ACTIVE_LED = Resources.class
			.getResource("/resource/active_led.png");

	public final static URL ATTENTION_LED = Resources.class
			.getResource("/resource/attention_led.png");

	public final static URL INACTIVE_LED = Resources.class
			.getResource("/resource/inactive_led.png");

	/**
	 * The filter and sort icons share the ico_ prefix in both constant and file names, apart from
	 * the two information icons that follow.
	 */
	public final static URL ICO_FILTER = Resources.class
			.getResource("/resource/ico_filter.png");

	public final static URL ICO_AUTOFILTER = Resources.class
			.getResource("/resource/ico_autofilter.png");	

	public final static URL ICO_ASCENDING = Resources.class
			.getResource("/resource/ico_ascending_sort.png");

	public final static URL ICO_DESCENDING = Resources.class
			.getResource("/resource/ico_descending_sort.png");

	public final static URL ICO_DESCENDING_FILTER = Resources.class
			.getResource("/resource/ico_descending_filter.png");		

	public final static URL ICO_ASCENDING_FILTER = Resources.class
			.getResource("/resource/ico_ascending_filter.png");
	
	public final static URL ICO_INFORMATION = Resources.class
			.getResource("/resource/information.png");
	
	public final static URL INFORMATION_32x32 = Resources.class
			.getResource("/resource/info_32x32.png");
	
	public final static URL EDIT_SMALL = Resources.class
			.getResource("/resource/edit_small.png");
	
	public final static URL BTN_PLUS = Resources.class
			.getResource("/resource/btn_plus.png");
	
	public final static URL BTN_MINUS = Resources.class
			.getResource("/resource/btn_minus.png");
	public final static URL BTN_MULTIPLY = Resources.class
			.getResource("/resource/btn_multiply.png");	

	public final static URL BTN_DIVIDE = Resources.class
			.getResource("/resource/btn_divide.png");	

	public final static URL BTN_OPEN_BRACKET = Resources.class
			.getResource("/resource/btn_open_bracket.png");	

	public final static URL BTN_CLOSE_BRACKET = Resources.class
			.getResource("/resource/btn_close_bracket.png");	
	public final static URL BTN_BACKSPACE = Resources.class
			.getResource("/resource/btn_backspace.png");	
	
	public final static URL BTN_ERASER = Resources.class
			.getResource("/resource/btn_eraser.png");
	
	public final static URL ADD_USER_16X16_PNG = Resources.class
			.getResource("/resource/add_user_16x16.png");
	
	public final static URL PALLETS_22X22_PNG = Resources.class
			.getResource("/resource/pallets_22x22.png");
	
	public final static URL EYE_ICON = Resources.class
			.getResource("/resource/eye.png");
	
	public final static URL WHITE_LOOKUP = Resources.class
			.getResource("/resource/white_lookup.jpg");

	public final static URL CAMERA_16x16 = Resources.class
			.getResource("/resource/camera.png");

	public final static URL TEXT_64x64 = Resources.class
			.getResource("/resource/text-x-preview.png");
	
	public final static URL NO_WET = Resources.class
			.getResource("/resource/no_wet.png");	

	public final static URL HANDLE_WITH_CARE = Resources.class
			.getResource("/resource/handle_with_care.png");	
	
	/**
	 * The 64x64 suffix here is again only a naming claim; the files button_ok.png and cancel.png
	 * carry no size in their names.
	 */
	public final static URL OK_BTN_64x64 = Resources.class
			.getResource("/resource/button_ok.png");
	
	public final static URL CANCEL_BTN_64x64 = Resources.class
			.getResource("/resource/cancel.png");
	
	public final static URL APPOINTMENT_START_64X64 = Resources.class
			.getResource("/resource/appointment_start_64x64.png");
	public final static URL APPOINTMENT_STOP_64X64 = Resources.class
			.getResource("/resource/appointment_stop_64x64.png");

//	view - grading
	public final static URL GRADING_CANCEL = Resources.class
			.getResource("/resource/grading-cancel.png");
	/**
	 * Grading files use hyphens in their names, unlike the underscore names above, so a new file
	 * in this group should keep that pattern to stay findable alongside them.
	 */
	public final static URL GRADING_CONFIRM = Resources.class
			.getResource("/resource/grading-confirm.png");
	public final static URL GRADING_FINISH = Resources.class
			.getResource("/resource/grading-finish-and-new.png");
	public final static URL GRADING_MOVE_TO_THE_END = Resources.class
			.getResource("/resource/grading-move-to-the-end.png");
	public final static URL GRADING_MANUTENCAO = Resources.class
			.getResource("/resource/grading-manutencao.png");
	public final static URL GRADING_BACK_TO_SELECTION = Resources.class
			.getResource("/resource/grading-back-to-selection.png");

	/**
	 * <b>Description:</b>
	 * Reads the logo image; returns null if it cannot be read.
	 * 
	 * @return the logo image, or null
	 */
	public static Image getAntaraLogo() {
		// ImageIO.read decodes the whole image from the URL on each call and nothing caches it, so
		// a caller that needs the logo repeatedly should keep the returned Image. ImageIO.read
		// also returns null when no installed reader recognizes the format, which callers cannot
		// tell apart from a read failure.
		try {
			return ImageIO.read(ANTARA_LOGO);
		} catch (IOException e) {
			// The IOException is only printed to standard error and turned into a null return, so
			// callers must check for null before drawing.
			e.printStackTrace();
			return null;
		}
	}
	
		/**
		 * Loads /log.properties from the classpath root afresh on each call and returns the value
		 * stored under log-file. The result is null when the key is absent or reading fails, and
		 * nothing is cached between calls.
		 */
		public static String getLogFileName() {
			try {
				Properties p = new Properties();
				// Try-with-resources closes the stream even when load throws. getResourceAsStream
				// returns null when the file is absent; Properties.load then throws
				// NullPointerException, which leaves this method because only IOException is
				// caught.
				try (InputStream is = Resources.class.getResourceAsStream("/log.properties")) {
					p.load(is);
				}
				// getProperty returns null for a missing key, so that case looks the same to
				// callers as an I/O failure. A present key with nothing after the equals sign
				// yields an empty string instead.
				return p.getProperty("log-file");
			} catch (IOException e) {
				// An IOException from opening, loading or closing the stream is printed and mapped
				// to null, so callers never see a checked exception from this method.
				e.printStackTrace();
				return null;
			}
		}
//Controle de Processo
		public static String getLogControleProcesso() {
			// Takes the same steps as getLogFileName but returns the log-controleProcesso key.
			// Each of the two methods parses the file on its own, so reading both settings opens
			// and loads /log.properties twice.
			try {
				Properties p = new Properties();
				// As above, a missing file gives a null stream, and load then throws
				// NullPointerException, which the IOException handler below does not catch.
				try (InputStream is = Resources.class.getResourceAsStream("/log.properties")) {
					p.load(is);
				}
				// The key name must match the file exactly, including case, because Properties
				// lookups are case-sensitive; a differently cased key yields null.
				return p.getProperty("log-controleProcesso");
			} catch (IOException e) {
				// Any IOException is printed and null is returned, so callers that build a log
				// path from this value must handle null before using it.
				e.printStackTrace();
				return null;
			}

}
}
