// Stand-in for the vendor verification UI library (not available): the contract of its presenters.
package sdk.ui.presenter;

public interface PresenterContract {
}
