/*
 * Builds UseCase wrappers that all share the one rest client given to the constructor. Each getter
 * returns a new wrapper, and since wrappers hold only that client, two of the same kind behave
 * alike.
 */
package GalsaVik.UseCase;

import GalsaVik.RestClientInterface;

public final class UseCaseFactory {
    private RestClientInterface restClient;

    public UseCaseFactory(RestClientInterface restClient) { this.restClient = restClient; }

    public AppVersion getAppVersionDomainModel() { return new AppVersion(this.restClient);  }

    public BugReport getBugReportDomainModel() { return new BugReport(this.restClient);  }

    public Event getEventDomainModel() { return new Event(this.restClient);  }

    public Invitation getInvitationDomainModel() { return new Invitation(this.restClient);  }

    public User getUserDomainModel() { return new User(this.restClient);  }
}
