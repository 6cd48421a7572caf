package com.galvovex.aisports.football.childfragment;

/**
 * The away side of DataHomeGradeFragment: the same player statistics table, for the away team.
 */
public class DataAwayGradeFragment extends DataHomeGradeFragment {

	@Override
	protected String gradeTeamId() {
		return awayTeamId;
	}
}
