// Stand-in for the Vault API (not served by Maven Central): the answer to a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse
{
    public enum ResponseType
    {
        SUCCESS
    }

    public final double amount;
    public final double balance;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage)
    {
        this.amount = amount;
        this.balance = balance;
    }
}
