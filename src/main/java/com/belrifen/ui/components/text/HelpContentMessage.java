/*
 * Builds an HTML help text on an I18nMessage. The constructor opens the html and body tags,
 * concat, concatI18n and breakLine append pieces, and getResult closes the tags before returning.
 */
package com.belrifen.ui.components.text;

import com.belrifen.antara.exceptions.I18nMessage;

import java.util.Locale;

public class HelpContentMessage
{
	private I18nMessage message;

	public static HelpContentMessage create()
	{
		return new HelpContentMessage();
	}

	private HelpContentMessage()
	{
		this.message = I18nMessage.create().concat("<html><body>").end();
	}

	public String getResult()
	{
		this.appendEndMessage();
		return this.message.getResult();
	}

	public String getResult(Locale locale)
	{
		this.appendEndMessage();
		return this.message.getResult(locale);
	}

	public HelpContentMessage concat(String value)
	{
		this.message.concat(value);
		return this;
	}

	public HelpContentMessage concatI18n(String value)
	{
		this.message.concatI18n(value);
		return this;
	}

	public HelpContentMessage breakLine()
	{
		this.message.concat("<br>");
		return this;
	}

	private void appendEndMessage()
	{
		// Closing tags are added only when missing from the current result, so calling getResult
		// twice does not duplicate them.
		if (!this.message.getResult().contains("</body></html>"))
		{
			this.message.concat("</body></html>");
		}
	}
}
