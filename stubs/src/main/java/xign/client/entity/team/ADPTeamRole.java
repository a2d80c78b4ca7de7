// Stand-in for the Apple developer portal client: a member's role in a team.
package xign.client.entity.team;

public enum ADPTeamRole {
	TEAM_ADMIN, TEAM_AGENT, TEAM_MEMBER
}
