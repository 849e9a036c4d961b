package sdk.ui.presenter;

public interface PresenterContract {
}
