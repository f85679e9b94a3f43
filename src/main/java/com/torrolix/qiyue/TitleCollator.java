/*
 * Orders category items by their parent id using a collator for Locale.CHINA, shared through one
 * lazily made instance.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.entity.CategoryItem;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

final class TitleCollator implements Comparator<CategoryItem>
{
	private static RuleBasedCollator collator;
	static Comparator<CategoryItem> instance;

	@Override
	public final int compare(CategoryItem item1, CategoryItem item2)
	{
		String key1 = item1.getParentId();
		String key2 = item2.getParentId();

		return collator.compare(key1, key2);
	}

	public static Comparator<CategoryItem> getInstance()
	{
		if (null == instance)
		{
			instance = new TitleCollator();
			// The collator is set only here, and the constructor is private, so compare runs only
			// after getInstance has created it.
			collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
		}
		return instance;
	}

	private TitleCollator()
	{
	}
}
