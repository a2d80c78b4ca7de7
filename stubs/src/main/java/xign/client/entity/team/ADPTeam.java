// Stand-in for the Apple developer portal client: a team of a developer account.
package xign.client.entity.team;

import java.util.EnumSet;
import java.util.Set;

public class ADPTeam {

	public String teamId;
	public String name;
	public String programType;
	public TeamMember currentTeamMember = new TeamMember();

	public ADPTeam(String teamId, String name, String programType, Set<ADPTeamRole> roles) {
		this.teamId = teamId;
		this.name = name;
		this.programType = programType;
		currentTeamMember.roles.addAll(roles);
	}

	public boolean isFreeProvisioningProgram() {
		return "free".equalsIgnoreCase(programType);
	}

	/** The membership with the highest role the current member holds. */
	public Membership bestMembership() {
		for (ADPTeamRole role : ADPTeamRole.values()) {
			if (currentTeamMember.roles.contains(role)) {
				return new Membership(role.name());
			}
		}
		return new Membership(programType);
	}

	public static class TeamMember {
		public Set<ADPTeamRole> roles = EnumSet.noneOf(ADPTeamRole.class);
	}

	public static class Membership {
		public String name;

		public Membership(String name) {
			this.name = name;
		}
	}
}
