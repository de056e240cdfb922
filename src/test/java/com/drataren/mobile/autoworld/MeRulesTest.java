package com.drataren.mobile.autoworld;

import com.drataren.mobile.autoworld.utils.DateFormatUtils;
import com.drataren.mobile.autoworld.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

	// the age counts birthdays reached: born 30 years ago today is 30, 30 years ago tomorrow still 29
	@Test
	public void ageCountsOnlyBirthdaysAlreadyReached() {
		LocalDate today = LocalDate.now();
		// toString gives the yyyy-MM-dd form that getAgeByDate reads.
		assertEquals(30, UserUtils.getAgeByDate(today.minusYears(30).toString()));
		assertEquals(29, UserUtils.getAgeByDate(today.plusDays(1).minusYears(30).toString()));
	}

	// a date a month back shows as that date, not as "just now"
	@Test
	public void monthOldDateShowsAsDate() {
		String old = LocalDate.now().minusDays(30) + " 08:00:00";
		// The first 16 characters, such as "2024-05-01 08:00", are the date with minutes and no
		// seconds.
		assertEquals(old.substring(0, 16), new DateFormatUtils().getDateString(old));
	}
}
